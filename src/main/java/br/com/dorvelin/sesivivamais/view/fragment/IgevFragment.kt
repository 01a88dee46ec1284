/*
 * Displays a user's IGEV state on one screen: a loading overlay, a prompt to answer the
 * questionnaire, the latest classification with a coloured marker, and a bar chart of past scores.
 * onViewCreated injects viewModelFactory, which must happen before the view model is fetched, then
 * registers observers and starts the three view model requests. onResume registers the observers
 * and makes the requests again. Results arrive through LiveData observers that write straight to
 * views, except the history observer, which stores the list in historicoIgev before calling
 * configureBarChart, the only reader of that field. The two inner classes turn chart axis values
 * into labels.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.ResultadoQuestionario
import br.com.dorvelin.sesivivamais.model.remote.HasResponse
import br.com.dorvelin.sesivivamais.model.remote.consulta.HistoricoIgev
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity
import br.com.dorvelin.sesivivamais.viewModel.IgevViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_igev.*
import kotlinx.android.synthetic.main.fragment_igev.view.*

class IgevFragment : Fragment(), View.OnClickListener {

    companion object {
        val TAG: String = IgevFragment::class.java.simpleName
    }

    // Set from the application's graph in onViewCreated; reading it before that throws because it
    // is lateinit.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IgevViewModel>
    // Stays null until onViewCreated, so every use goes through a safe call.
    private var viewModel: IgevViewModel? = null
    private var graficoCriado = false
    // Chart source data. It keeps this default instance until the history observer receives a
    // non-empty list, and a later null or empty list never replaces a stored one.
    private var historicoIgev: HistoricoIgev = HistoricoIgev()

    override fun onResume() {
        super.onResume()
        // Hidden until observerQuestionarioResponse receives hasResponse false.
        detalhes_igev_cl.visibility = View.GONE
        setListners()
        barChartIgev.setNoDataText("Sem dados suficientes para exibir gráfico.")
        // Each call adds new anonymous observers to the same LiveData objects and starts the three
        // requests again.
        doBindings()
        configureBarChart()
        this.graficoCriado = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_igev, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        // Scoped to this fragment, so later lookups return the same view model instance while the
        // fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(IgevViewModel::class.java)
        setListners()
        barChartIgev.setNoDataText("Sem dados suficientes para exibir gráfico.")
        doBindings()
        configureBarChart()
        viewModel?.let {
            // On a network failure, clears the view model's disposables and then shows the
            // throwable's localized message.
            it.noInternet?.observe(this, object : Observer<Throwable> {
                override fun onChanged(t: Throwable?) {
                    viewModel?.disposables?.clear()
                    Toast.makeText(context, t?.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun setListners() {
        // Opens QuestinoarioIgevActivity when the prompt area is tapped; calling setListners again
        // only replaces the listener.
        detalhes_igev.setOnClickListener {
            startActivity(Intent(context, QuestinoarioIgevActivity::class.java))
        }
    }

    private fun doBindings() {
        // Observers are registered first, then the requests whose results they display are
        // started.
        observerStatus()
        observeResultLastIgev()
        observerQuestionarioResponse()
        observerHistoricoIgev()

        viewModel?.run {
            getIgevResponse()
            getLastResultIgev()
            getIgevHistory()
        }
    }

    private fun observerHistoricoIgev() {
        viewModel?.run {
            igevHistory?.observe(this@IgevFragment, object : Observer<HistoricoIgev> {
                override fun onChanged(t: HistoricoIgev?) {
                    // Null values and null or empty lists are ignored, so the chart keeps the
                    // history it last drew and linear_layout_chart keeps its visibility.
                    t?.let { historicoIgev ->
                        historicoIgev.historico?.let {
                            if (!it.isEmpty()) {
                                this@IgevFragment.historicoIgev = historicoIgev
                                linear_layout_chart.visibility = View.VISIBLE
                                configureBarChart()
                            }
                        }
                    }

                }
            })
        }
    }

    private fun observerStatus() {
        viewModel?.run {
            status?.observe(this@IgevFragment, object : Observer<Boolean> {
                override fun onChanged(b: Boolean?) {
                    // A null status counts as false, so the progress bar and the frameBack overlay
                    // are hidden together.
                    val showloader = b ?: false
                    requireView().progressBarFeed.visibility = if (showloader) View.VISIBLE else View.GONE
                    requireView().frameBack.visibility = if (showloader) View.VISIBLE else View.GONE
                }
            })
        }
    }

    private fun observerQuestionarioResponse() {
        viewModel?.run {
            questionarioResponse?.observe(this@IgevFragment, object : Observer<HasResponse> {
                override fun onChanged(t: HasResponse?) {
                    // Only an explicit true or false changes views; a null response or a null
                    // hasResponse leaves them as they are.
                    if (t?.hasResponse == true) {
                        requireView().dicas_txt.text = getString(R.string.igev_dica_questionario_respondido)
                        detalhes_igev_cl.visibility = View.GONE
                    } else if (t?.hasResponse == false) {
                        detalhes_igev_cl.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun observeResultLastIgev() {
        viewModel?.resultadoQuestionario?.observe(this, object: Observer<ResultadoQuestionario> {
            override fun onChanged(t: ResultadoQuestionario?) {
                // Nothing changes without a classification. Each result first hides every
                // indicator, so an unknown value shows none.
                if(t?.classificacao != null) {
                    igev_chart.visibility = View.VISIBLE
                    separator2.visibility = View.VISIBLE
                    requireView().resultado_igev.visibility = View.VISIBLE
                    val classificacao = t?.classificacao.toString()
                    val igevChart = igev_chart
                    requireView().resultado_igev.text = t?.mensagem.toString()
                    listOf(R.id.indicador_igev_verde, R.id.indicador_igev_amarelo, R.id.indicador_igev_laranja, R.id.indicador_igev_vermelho)
                            .forEach { igevChart.findViewById<ImageView>(it).visibility = View.INVISIBLE }
                    // The classification is matched as a string, e.g. "MEDIO_ALTO" leaves only the
                    // orange marker visible.
                    when(classificacao) {
                        "BAIXO_RISCO" -> igevChart.findViewById<ImageView>(R.id.indicador_igev_verde).visibility = View.VISIBLE
                        "MEDIO_BAIXO" -> igevChart.findViewById<ImageView>(R.id.indicador_igev_amarelo).visibility = View.VISIBLE
                        "MEDIO_ALTO" -> igevChart.findViewById<ImageView>(R.id.indicador_igev_laranja).visibility = View.VISIBLE
                        "ALTO_RISCO" -> igevChart.findViewById<ImageView>(R.id.indicador_igev_vermelho).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }


    // Rebuilds the whole chart from historicoIgev on each call: first styling, then axes, then
    // bars. Scores become bars at x = 0, 1, 2 and so on in history order. Each score goes into one
    // of four data sets by score band so that each band has its own colour. With no scored entries
    // it only sets the no-data text and its colour.
    private fun configureBarChart() {
        val chart1: BarChart = requireView().barChartIgev
        chart1.setDrawBarShadow(false)
        chart1.setDrawValueAboveBar(false)
        val description = chart1.getDescription()
        description.setEnabled(false)

        // if more than 3 entries are displayed in the chart, no values will be drawn
        chart1.setMaxVisibleValueCount(3)

        // scaling can now only be done on x- and y-axis separately
        chart1.setPinchZoom(false)
        chart1.setDrawGridBackground(false)

        chart1.setScaleEnabled(false)
        // Bars grow over 3000 ms each time this runs, which includes every onResume.
        chart1.animateY(3000)
        var pontuacoesFloat: ArrayList<Float> = ArrayList<Float>()
        var pontuacoesDateFormated: ArrayList<String> = ArrayList<String>()
        // Month abbreviation and year in the device locale. capitalize uppercases the first
        // letter, because some locales give lowercase month names.
        val formaterDate = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        historicoIgev.historico?.forEach {
            // Entries without a score add neither a bar value nor a label.
            if (it.pontuacao != null) {
                pontuacoesFloat.add(it.pontuacao!!.toFloat())
                // One label per scored entry, so labels follow the bars.
                pontuacoesDateFormated.add(formaterDate.format(it.dataCriacao).capitalize())
            }
        }

        // Receives the labels in the order of the scored entries, which is also the order of the
        // bar x positions.
        val formatter = DayAxisValueFormatterPressao(chart1, pontuacoesDateFormated)

        val xAxis: XAxis = chart1.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        // Granularity 1 keeps x labels at whole numbers, one per bar position; at most 5 labels
        // are requested.
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(5)

        xAxis.setValueFormatter(formatter)
        val custom = MyAxisValueFormater()
        val leftAxis: YAxis = chart1.getAxisLeft()
        // A forced count of 6 on the fixed 0 to 10 range puts labels at 0, 2, 4, 6, 8 and 10.
        leftAxis.setLabelCount(6, true)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setAxisMaximum(10f) //Range Left
        leftAxis.setSpaceTop(0f) // So it won't draw more than end height
        leftAxis.setAxisMinimum(0f) // do not forget to specify the lower limit

        // The right axis is kept only for its grid lines. Its labels are not drawn, so the custom
        // formatter's output does not appear.
        val rightAxis: YAxis = chart1.getAxisRight()
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(0, true)
        rightAxis.setEnabled(true)
        rightAxis.setValueFormatter(custom)
        rightAxis.setSpaceTop(0f)
        rightAxis.setDrawLabels(false)
        rightAxis.setAxisMinimum(0f)
        // one data set per score band, so each band gets its own colour
        val values1 = ArrayList<BarEntry>()
        val values2 = ArrayList<BarEntry>()
        val values3 = ArrayList<BarEntry>()
        val values4 = ArrayList<BarEntry>()
        // Next x position, which advances only when a score falls in a band. Scores [1, 6, 9] give
        // (0, 1) in values1, (1, 6) in values3 and (2, 9) in values4.
        var cont = 0f
        if (pontuacoesFloat.size > 0) {
            for (pontuacao in pontuacoesFloat) {
                // The ranges are closed, so a score of 2 goes to the first band and a score of 3
                // to the second.
                if (pontuacao in 0f..2f) {
                    values1.add(BarEntry(cont, pontuacao))
                    cont++
                } else if (pontuacao in 3f..4f) {
                    values2.add(BarEntry(cont, pontuacao))
                    cont++
                } else if (pontuacao in 5f..7f) {
                    values3.add(BarEntry(cont, pontuacao))
                    cont++
                } else if (pontuacao in 8f..10f) {
                    values4.add(BarEntry(cont, pontuacao))
                    cont++
                }
            }

            var set1 = BarDataSet(values1, "")
            var set2 = BarDataSet(values2, "")
            var set3 = BarDataSet(values3, "")
            var set4 = BarDataSet(values4, "")

            set1.setHighlightEnabled(false)
            set2.setHighlightEnabled(false)
            set3.setHighlightEnabled(false)
            set4.setHighlightEnabled(false)

            set1.setDrawIcons(false)
            set2.setDrawIcons(false)
            set3.setDrawIcons(false)
            set4.setDrawIcons(false)

            set1.setDrawValues(false)
            set2.setDrawValues(false)
            set3.setDrawValues(false)
            set4.setDrawValues(false)
            // Requires the fragment's context to be MainActivity, or the cast throws. The lowest
            // band gets vermelho_igev and the highest gets verde_igev.
            val startColor1 = ContextCompat.getColor(context as MainActivity, R.color.vermelho_igev)
            val startColor2 = ContextCompat.getColor(context as MainActivity, R.color.laranja_igev)
            val startColor3 = ContextCompat.getColor(context as MainActivity, R.color.amarelo_igev)
            val startColor4 = ContextCompat.getColor(context as MainActivity, R.color.verde_igev)

            set1.setColors(startColor1)
            set2.setColors(startColor2)
            set3.setColors(startColor3)
            set4.setColors(startColor4)


            val dataSets = ArrayList<IBarDataSet>()
            // All four sets go into one BarData, even empty ones. This order only sets the drawing
            // order, because each bar keeps its own x.
            dataSets.add(set4)
            dataSets.add(set3)
            dataSets.add(set2)
            dataSets.add(set1)


            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Bar width is in x units, so each bar takes 0.3 of the space between neighbouring
            // positions.
            data.setBarWidth(0.3f)
            val barChart = requireView().barChartIgev
            barChart.setData(data)
            // Touch is off, and highlighting is off on every set, so the chart only displays.
            requireView().barChartIgev!!.setTouchEnabled(false)

            val legend = requireView().barChartIgev.legend
            legend.isEnabled = false
            // notifyDataSetChanged recomputes ranges for the new data, and invalidate redraws the
            // chart.
            requireView().barChartIgev!!.notifyDataSetChanged()
            requireView().barChartIgev!!.invalidate()
        } else {
            // No scored entries: the chart's data is not touched, and only the no-data text and
            // its color_bottom_bar_roxo colour are set.
            val barChart = requireView().barChartIgev
            context?.let {
                barChart.setNoDataTextColor(ContextCompat.getColor(it, R.color.color_bottom_bar_roxo))
            }
            requireView().barChartIgev!!.setNoDataText("Sem dados suficientes para exibir gráfico.")
        }
    }

    // Formats axis values as whole numbers with the default locale's grouping separators, e.g. 7.0
    // gives "7" and 1234 gives "1,234" in an English locale.
    inner class MyAxisValueFormater : IAxisValueFormatter {
        private var mFormat: DecimalFormat

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return mFormat.format(value.toDouble())
        }

        init {
            mFormat = DecimalFormat("###,###,###,##0")
        }
    }


    // Maps an x value to the label at that position in datas, which is the date of the bar drawn
    // there.
    inner class DayAxisValueFormatterPressao(
            private val chart: BarLineChartBase<*>,
            private val datas: ArrayList<String>
    ) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
            var month_0: String = ""
            var month_1: String = ""
            var month_2: String = ""
            var label = ""
            // The first three dates fill month_0 to month_2; later dates are read by position.
            if (this.datas.size == 1) {
                month_0 = this.datas[0]
            }
            if (this.datas.size == 2) {
                month_0 = this.datas[0]
                month_1 = this.datas[1]
            }
            if (this.datas.size >= 3) {
                month_0 = this.datas[0]
                month_1 = this.datas[1]
                month_2 = this.datas[2]
            }
            // Granularity 1 keeps x at whole numbers, so each bar's x is its date's position.
            when (value) {
                // With two labels, a value of 2 gives month_2, which is still "", so no label is
                // drawn there. Values from 3 up are truncated to an index, and any index past the
                // list also gives "".
                0f -> label = month_0
                1f -> label = month_1
                2f -> label = month_2
                else -> label = this.datas.getOrElse(value.toInt()) { "" }
            }
            return label
        }
    }

}
