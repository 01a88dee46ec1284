/*
 * Shows the health screen: it asks SaudeViewModel for health data and the last questionnaire
 * result, then fills the weight, height, waist and blood-pressure cards, a BMI card and two bar
 * charts from what the LiveData observers deliver. onViewCreated injects the factory, builds the
 * view model and wires the click listeners, and then doBindings starts both requests and registers
 * the observers, so the view model must exist before doBindings runs. The saude observer rebuilds
 * pesoList, pressaoList and the stored pressure and BMI fields, then refreshes the cards and the
 * BMI card. The charts are built from those lists only when scrolling brings each one into view.
 * The graficoPesoCriado and graficoPressaoCriado flags guard that step, and onResume resets them.
 * A click records the chosen measure, and for the add buttons the current declared value, on
 * MainActivity before switching to the measure registration screen.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.TipoMedidaDeclarada
import br.com.dorvelin.sesivivamais.model.entidade.IMC
import br.com.dorvelin.sesivivamais.model.entidade.InfoResponse
import br.com.dorvelin.sesivivamais.model.entidade.Peso
import br.com.dorvelin.sesivivamais.model.entidade.PressaoArterial
import br.com.dorvelin.sesivivamais.model.entidade.ResultadoQuestionario
import br.com.dorvelin.sesivivamais.model.entidade.SaudeResponse
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.viewModel.SaudeViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.squareup.picasso.Picasso

import java.math.RoundingMode
import java.text.DecimalFormat

import javax.inject.Inject

/**
 * Implements View.OnClickListener itself, so every card and add button registered in setListeners
 * goes to the single onClick dispatcher, which branches on the view id.
 */
class SaudeFragment : Fragment(), View.OnClickListener {

    /**
     * Set after the weight chart is configured on scroll, so later scroll events don't rebuild it.
     * onResume sets it back to false.
     */
    private var graficoPesoCriado = false
    /**
     * Same guard as graficoPesoCriado, for the pressure chart.
     */
    private var graficoPressaoCriado = false
    /**
     * Nullable and created in onViewCreated. Every use goes through ?., so a call made before then
     * does nothing instead of throwing.
     */
    private var viewModel: SaudeViewModel? = null
    /**
     * Filled by the application's injection graph in onViewCreated. Reading it before inject runs
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SaudeViewModel>
    /**
     * Weight history built by initPeso from historicoPeso, in response order. It is cleared on
     * each saude emission and read only by configurationChartPeso.
     */
    private var pesoList = ArrayList<Peso>()
    /**
     * Pressure history entries that carry a diastolic value. initPressaoArterial fills it and
     * configurationChartPressao reads it.
     */
    private var pressaoList = ArrayList<PressaoArterial>()
    /**
     * BMI from the response's fco list, held as strings. setChartImc parses valor unless it is
     * empty or the text "null".
     */
    private var imcFco = IMC()
    /**
     * BMI from the autoDeclaradas list. When both BMIs parse, this one wins in setChartImc because
     * it is read second.
     */
    private var imcAutodeclarado = IMC()
    /**
     * Self-declared systolic value as an integer string, or "" when absent. When it and
     * pressaoBaixaDeclarada are both empty, the pressure card shows the add button.
     */
    private var pressaoAltaDeclarada = ""
    private var pressaoBaixaDeclarada = ""
    /**
     * Systolic and diastolic values from the fco list, kept as the text the value prints to. Both
     * must be non-empty before valor_pressao gets written.
     */
    private var pressaoAltaFco = ""
    private var pressaoBaixaFco = ""

    companion object {
        val TAG: String = SaudeFragment::class.java.simpleName
    }

    /**
     * The host must be a MainActivity: the cast runs before inflation and throws
     * ClassCastException for any other host. It also registers this fragment on the activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_saude, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        // Scoped to this fragment, so the same SaudeViewModel instance comes back for as long as
        // the fragment's ViewModelStore lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SaudeViewModel::class.java)
        // Both calls look views up with requireView, which works here because onViewCreated runs
        // after the view has been created.
        setListeners()
        doBindings()
        // Clears the values handed to the registration screen, so a value from an earlier visit
        // isn't carried into the next add action.
        val mainActivity = context as MainActivity
        mainActivity.medida1 = ""
        mainActivity.medida2 = ""
        // Sets the placeholder text and colour that each chart shows until configurationChartPeso
        // or configurationChartPressao gives it data.
        requireView().findViewById<BarChart>(R.id.barChart).setNoDataText("Sem dados suficientes para exibir gráfico.")
        requireView().findViewById<BarChart>(R.id.barChart).setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.color_bottom_bar_roxo))
        requireView().findViewById<BarChart>(R.id.barChartPressao).setNoDataText("Sem dados suficientes para exibir gráfico.")
        requireView().findViewById<BarChart>(R.id.barChartPressao).setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.color_bottom_bar_roxo))
        // Emptied so a recreated view starts without old chart entries. The saude observer clears
        // them again on every emission.
        pesoList.clear()
        pressaoList.clear()
        // On a connectivity error this clears the view model's disposables and shows the error's
        // localized message in a short toast.
        viewModel?.noInternet?.observe(this, Observer { e ->
            viewModel?.disposables?.clear()
            Toast.makeText(context, e?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onResume() {
        super.onResume()
        // Resetting the flags lets the next scroll rebuild both charts, and replay their
        // animations, with whatever the lists hold when the fragment resumes.
        graficoPesoCriado = false
        graficoPressaoCriado = false
    }

    /*Controla os estados das cards
    * Verifica se pode ser visualizada as opções de adicionar peso, altura, cintura e pressão
      e se o mesmo já possui dados inseridos nas abas FCO e Auto declaradas
    * */
    private fun configurationCards() {
        // Each card reads state that saudeObserver has just written. Weight, height and waist use
        // the text of their declared TextViews, and pressure uses the pressao string fields.
        configurationCardPeso()
        configurationCardAltura()
        configurationCardCintura()
        configurationCardPressao()
    }

    private fun configurationCardPressao() {
        // The add button and its label show only when both declared parts are empty. A single part
        // is enough to swap in the declared label.
        if (pressaoAltaDeclarada.isEmpty() && pressaoBaixaDeclarada.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.pressao_auto_declarada).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl_pressao).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_pressao).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.nova_pressao_lbl).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.pressao_auto_declarada).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl_pressao).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_pressao).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.nova_pressao_lbl).visibility = View.INVISIBLE
        }
        // The formatted text needs both parts. With systolic "120" and diastolic "", the label is
        // visible but keeps its earlier text.
        if (pressaoAltaDeclarada.isNotEmpty() && pressaoBaixaDeclarada.isNotEmpty())
            requireView().findViewById<AppCompatTextView>(R.id.pressao_auto_declarada).text =
                    getString(R.string.saude_pressao_arterial, pressaoAltaDeclarada, pressaoBaixaDeclarada)
        // valor_pressao is written only when both fco values arrived. Otherwise it keeps the text
        // from the layout or from an earlier emission.
        if (pressaoAltaFco.isNotEmpty() && pressaoBaixaFco.isNotEmpty())
            requireView().findViewById<AppCompatTextView>(R.id.valor_pressao).text = getString(R.string.saude_pressao_arterial, pressaoAltaFco, pressaoBaixaFco)
    }

    private fun configurationCardCintura() {
        // A declared waist counts as present unless its text is "-", which saudeObserver writes
        // for a null value, or the literal "null". An empty text is not checked here.
        if (requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).text != "-" && //cintura
                requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).text != "null") {
            requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl_cintura).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_cintura).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.nova_cintura_lbl).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl_cintura).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_cintura).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.nova_cintura_lbl).visibility = View.VISIBLE
        }
    }

    private fun configurationCardAltura() {
        // Same visibility swap as the waist card, driven by altura_auto_declarado, which
        // saudeObserver sets to "-" when the declared height is null.
        if (requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).text != "-" && //altura
                requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).text != "null") {
            requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl_altura).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_altura).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.nova_altura_lbl).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl_altura).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_altura).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.nova_altura_lbl).visibility = View.VISIBLE
        }
    }

    private fun configurationCardPeso() {
        // Weight also rejects blank text, because saudeObserver writes an empty string rather than
        // "-" when the declared weight is null.
        if (requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text != "-" && //peso
                requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text != "null" &&
                requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text.isNotBlank()) {
            requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_peso).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.novo_peso_lbl).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.auto_declarado_lbl).visibility = View.INVISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.btn_add_peso).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.novo_peso_lbl).visibility = View.VISIBLE
        }
    }

    /**
     * Builds the pressure chart from pressaoList: one bar per available systolic or diastolic
     * reading, placed at consecutive x positions and coloured by reading type and origin.
     */
    private fun configurationChartPressao() {

        // Both views are looked up inside the grafico_pressao container, so the ids resolve within
        // that layout.
        val chart: BarChart = requireView().findViewById<View>(R.id.grafico_pressao).findViewById(R.id.barChartPressao)
        val legendaGrafico = requireView().findViewById<View>(R.id.grafico_pressao).findViewById<LinearLayout>(R.id.legendas_grafico)
        // No description, shadows, pinch zoom or scaling, and a 2000 ms vertical animation on
        // every call.
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(false)
        chart.description.isEnabled = false
        chart.setMaxVisibleValueCount(12)
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(false)
        chart.animateY(2000)
        val dates = ArrayList<String>()
        // Turns each date into a dd/MM/yyyy label by slicing characters 0–3, 5–6 and 8–9, so dates
        // must start with a year-month-day layout of at least ten characters or substring throws.
        // Entries without a date are skipped, so dates can be shorter than pressaoList and its
        // indices need not match the entries.
        if (pressaoList.isNotEmpty())
            pressaoList.forEach { dados ->
                if(dados.data != null && dados.data != "null"){
                val ano = dados.data.toString().substring(0, 4)
                val mes = dados.data.toString().substring(5, 7)
                val dia = dados.data.toString().substring(8, 10)
                dates.add("$dia/$mes/$ano")}
            }
        // The formatter gives text only to a few exact x positions, fed from the first three
        // labels. Every other position gets an empty label.
        val xAxisFormatter = DayAxisValueFormatterPressao(dates)
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A granularity of 0.3 allows labels at fractional steps. The formatter decides which of
        // those steps get text.
        xAxis.granularity = 0.3f
        xAxis.labelCount = 5
        xAxis.valueFormatter = xAxisFormatter
        val custom = MyAxisValueFormater()
        val leftAxis = chart.axisLeft
        leftAxis.setLabelCount(8, false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        // Both axes start at zero, so bar heights stay proportional to the readings.
        leftAxis.axisMinimum = 0f
        val rightAxis = chart.axisRight
        // The right axis is kept for its grid lines: its labels are turned off and its label count
        // is forced to zero.
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(0, true)
        rightAxis.valueFormatter = custom
        rightAxis.spaceTop = 15f
        rightAxis.setDrawLabels(false)
        rightAxis.isEnabled = true
        rightAxis.axisMinimum = 0f
        // Four series split the readings by type and origin. origem "FCO" goes to the Sync lists
        // and any other origin to the Assinc lists, so each combination gets its own colour.
        val barSistolicaSync = ArrayList<BarEntry>()
        val barSistolicaAssinc = ArrayList<BarEntry>()
        val barDiastolicaSync = ArrayList<BarEntry>()
        val barDiastolicaAssinc = ArrayList<BarEntry>()
        if(pressaoList.size != 0) {
            // A zero-height bar at x 0, and another after the last reading, pad both ends of the x
            // range.
            barSistolicaSync.add(BarEntry(0f, 0f, "22/22/2018"))
            // x goes up by one for each bar actually added, systolic first and then diastolic. Two
            // FCO readings of 120/80 and 130/85 land at 1 and 2, then 3 and 4, and the end padding
            // bar goes at 5.
            var i = 1
            pressaoList.forEach { dados ->
                if(dados.valorSistolica!="" && dados.valorSistolica!= null && dados.valorSistolica!= "null") {
                    if (dados.origem == "FCO") barSistolicaSync.add(BarEntry(i.toFloat(), dados.valorSistolica!!.toFloat()))
                    else barSistolicaAssinc.add(BarEntry(i.toFloat(), dados.valorSistolica!!.toFloat()))
                    i++
                }
                if(dados.valorDiastolica!= "" && dados.valorDiastolica!= null && dados.valorDiastolica!= "null") {
                    if (dados.origem == "FCO") barDiastolicaSync.add(BarEntry(i.toFloat(), dados.valorDiastolica!!.toFloat()))
                    else barDiastolicaAssinc.add(BarEntry(i.toFloat(), dados.valorDiastolica!!.toFloat()))
                    i++
                }
            }
            barSistolicaSync.add(BarEntry(i.toFloat(), 0f, "22/22/2018"))
            val sistolicaSync = BarDataSet(barSistolicaSync, "")
            val sistolicaAssinc = BarDataSet(barSistolicaAssinc, "")
            val diastolicaSync = BarDataSet(barDiastolicaSync, "")
            val diastolicaAssinc = BarDataSet(barDiastolicaAssinc, "")
            // Highlighting, icons and value labels are off on all four sets, and touch is disabled
            // below, so the bars are for display only.
            sistolicaSync.isHighlightEnabled = false
            sistolicaAssinc.isHighlightEnabled = false
            diastolicaSync.isHighlightEnabled = false
            diastolicaAssinc.isHighlightEnabled = false
            sistolicaSync.setDrawIcons(false)
            sistolicaAssinc.setDrawIcons(false)
            diastolicaSync.setDrawIcons(false)
            diastolicaAssinc.setDrawIcons(false)
            sistolicaSync.setDrawValues(false)
            sistolicaAssinc.setDrawValues(false)
            diastolicaSync.setDrawValues(false)
            diastolicaAssinc.setDrawValues(false)

            // Colours are resolved against the host activity. FCO and non-FCO origins get distinct
            // colours for each of the two reading types.
            val colorSistolicaFCO = ContextCompat.getColor(context as MainActivity, R.color.ficha_ocupacional_grafico)
            val colorSistolicaDorvelin = ContextCompat.getColor(context as MainActivity, R.color.auto_declarado_grafico)
            val colorPressaoFCO = ContextCompat.getColor(context as MainActivity, R.color.pressao_baixa_fco)
            val colorPressaoDorvelin = ContextCompat.getColor(context as MainActivity, R.color.pressao_baixa_auto_declarada)
            sistolicaSync.setColors(colorSistolicaFCO)
            sistolicaAssinc.setColors(colorSistolicaDorvelin)
            diastolicaSync.setColors(colorPressaoFCO)
            diastolicaAssinc.setColors(colorPressaoDorvelin)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(sistolicaSync)
            dataSets.add(sistolicaAssinc)
            dataSets.add(diastolicaSync)
            dataSets.add(diastolicaAssinc)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // A bar width of 0.7 leaves a gap between bars spaced one x unit apart.
            data.barWidth = 0.7f
            chart.data = data
            chart.setTouchEnabled(false)
            val legend = chart.legend
            // The built-in legend is off, since every data set has an empty label. The layout's
            // legendas_grafico view is handled in the empty branch instead.
            legend.isEnabled = false
            // Makes the chart recompute its ranges from the new data.
            chart.notifyDataSetChanged()
        } else {
            // Only an empty pressaoList reaches this branch. A list whose entries all lack values
            // still builds a chart holding just the two padding bars.
            legendaGrafico.visibility = View.GONE
            chart.setNoDataText("Sem dados suficientes para exibir gráfico.")
        }
    }

    /**
     * Builds the weight chart from pesoList, placing bars at fixed x steps that
     * DayAxisValueFormatter labels. barChart is looked up again for each setting, and every lookup
     * returns the same view.
     */
    private fun configurationChartPeso() {
        requireView().findViewById<BarChart>(R.id.barChart).setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.barChart).setDrawValueAboveBar(false)
        requireView().findViewById<BarChart>(R.id.barChart).description.isEnabled = false
        // Value labels are drawn only while no more than three values are visible. The data sets
        // keep the library's default for drawing values.
        requireView().findViewById<BarChart>(R.id.barChart).setMaxVisibleValueCount(3)
        requireView().findViewById<BarChart>(R.id.barChart).setPinchZoom(false)
        requireView().findViewById<BarChart>(R.id.barChart).setDrawGridBackground(false)
        requireView().findViewById<BarChart>(R.id.barChart).animateY(3000)
        // Unlike the pressure chart, dates keeps one slot per entry, so its indices line up with
        // pesoList.
        val dates = ArrayList<String>()
        if (pesoList.isNotEmpty())
            pesoList.forEach { dados ->
                // An entry without a date (the text "null") keeps its bar, with an empty label.
                if (dados.data == null || dados.data == "null") {
                    dates.add("")
                    return@forEach
                }
                // Slices year, month and day from fixed positions, which requires a year-month-day
                // date of at least ten characters.
                val ano = dados.data.toString().substring(0, 4)
                val mes = dados.data.toString().substring(5, 7)
                val dia = dados.data.toString().substring(8, 10)
                dates.add("$dia/$mes/$ano")
            }
        // Labels x 3, 6 and 9 from the first three dates, which matches the three-unit spacing
        // used when there are two or more entries.
        val xAxisFormatter = DayAxisValueFormatter(dates)
        val xAxis = requireView().findViewById<BarChart>(R.id.barChart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 0.3f
        xAxis.labelCount = 5
        xAxis.valueFormatter = xAxisFormatter
        val custom = MyAxisValueFormater()
        val leftAxis = requireView().findViewById<BarChart>(R.id.barChart).axisLeft
        leftAxis.setLabelCount(8, false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.axisMinimum = 0f
        val rightAxis = requireView().findViewById<BarChart>(R.id.barChart).axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawLabels(false)
        rightAxis.isEnabled = true
        rightAxis.setLabelCount(0, false)
        rightAxis.valueFormatter = custom
        rightAxis.spaceTop = 15f
        rightAxis.axisMinimum = 0f
        val barFCO = ArrayList<BarEntry>()
        val barAutoDeclarada = ArrayList<BarEntry>()
        if (pesoList.isNotEmpty()) {
            // Zero-height FCO bars at x 0 and x 12 fix both ends of the x range.
            barFCO.add(BarEntry(0f, 0f, "22/22/2018"))
            // A single entry sits at x 6, the middle of the range, where the formatter puts a lone
            // date.
            if (pesoList.size == 1) {
                var pos = 0
                pesoList.forEach { dados ->
                    pos += 6
                    // Origins other than "FCO" and "AUTO_DECLARADAS" get no bar, and their slot
                    // stays empty. The value is parsed with toFloat, which throws on non-numeric
                    // text.
                    if (dados.origem == "FCO") barFCO.add(BarEntry(pos.toFloat(), dados.valor.toFloat(), "22/22/2018"))
                    else if (dados.origem == "AUTO_DECLARADAS") barAutoDeclarada.add(BarEntry(pos.toFloat(), dados.valor.toFloat(), "22/22/2018"))
                }
            } else {
                // With several entries, pos steps by 3 in list order. Three entries land at 3, 6
                // and 9 and get labels dates[0] to dates[2].
                var pos = 0
                pesoList.forEach { dados ->
                    pos += 3
                    if (dados.origem == "FCO") barFCO.add(BarEntry(pos.toFloat(), dados.valor.toFloat(), "22/22/2018"))
                    else if (dados.origem == "AUTO_DECLARADAS") barAutoDeclarada.add(BarEntry(pos.toFloat(), dados.valor.toFloat(), "22/22/2018"))
                }
            }
            barFCO.add(BarEntry(12f, 0f, "22/22/2018"))
            val barDataSet1 = BarDataSet(barFCO, "")
            val barDataSet2 = BarDataSet(barAutoDeclarada, "")
            barDataSet1.setDrawIcons(false)
            barDataSet2.setDrawIcons(false)
            val fcoColor = ContextCompat.getColor(context as MainActivity, R.color.ficha_ocupacional_grafico)
            val autoDeclaradaColor = ContextCompat.getColor(context as MainActivity, R.color.auto_declarado_grafico)
            barDataSet1.setColors(fcoColor)
            barDataSet2.setColors(autoDeclaradaColor)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(barDataSet1)
            dataSets.add(barDataSet2)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // A width of 0.9 units on three-unit spacing leaves wide gaps between the bars.
            data.barWidth = 0.9f
            requireView().findViewById<BarChart>(R.id.barChart).data = data
            val legend = requireView().findViewById<BarChart>(R.id.barChart).legend
            legend.isEnabled = false
            requireView().findViewById<BarChart>(R.id.barChart).notifyDataSetChanged()
            // Forces a redraw with the data just assigned.
            requireView().findViewById<BarChart>(R.id.barChart).invalidate()
        } else {
            // With no weight history the layout legend is hidden and the chart keeps its no-data
            // text.
            val legendaGrafico = requireView().findViewById<LinearLayout>(R.id.legendas_grafico_peso)
            legendaGrafico.visibility = View.GONE
            requireView().findViewById<BarChart>(R.id.barChart).setNoDataText("Sem dados suficientes para exibir gráfico.")
        }
    }

    /**
     * Starts both requests and then registers the observers. A LiveData observer receives the
     * latest stored value once its owner becomes active, so a result that arrives first is still
     * delivered.
     */
    private fun doBindings() {
        viewModel?.getLastResultIgev()
        viewModel?.getDadosSaude()
        saudeObserver()
        observerError()
        observerStatus()
        observeResultLastIgev()
        observerQuestionarioResponse()
        // Builds the charts lazily. On each scroll, a chart that has any part visible and hasn't
        // been built yet is configured once. A chart already on screen before any scroll keeps its
        // no-data text until the user scrolls.
        requireView().findViewById<NestedScrollView>(R.id.nested_scroll_view_saude).setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                    val scrollBounds =
                            Rect()
                    v?.getHitRect(scrollBounds)
                    if (requireView().findViewById<BarChart>(R.id.barChart).getLocalVisibleRect(scrollBounds) && !graficoPesoCriado) {
                        configurationChartPeso()
                        graficoPesoCriado = true
                    }
                    if (requireView().findViewById<BarChart>(R.id.barChartPressao).getLocalVisibleRect(scrollBounds) && !graficoPressaoCriado) {
                        configurationChartPressao()
                        graficoPressaoCriado = true
                    }
                })
    }

    /**
     * Turns each SaudeResponse into card texts, the stored pressure and BMI fields and the two
     * chart lists, then refreshes the cards and the BMI card.
     */
    private fun saudeObserver() {
        viewModel?.saude?.observe(this,
                Observer<SaudeResponse> { response ->
                    pesoList.clear()
                    // Each emission rebuilds both lists from scratch, so repeated emissions don't
                    // duplicate entries.
                    pressaoList.clear()
                    // For fco entries, weight, height and waist show "-" when null, and pressure
                    // keeps its previous string when null. BMI is copied through string templates,
                    // so a missing value becomes the text "null".
                    response?.fco?.forEach { recente ->
                        when (recente.nome) {
                            "PESO" -> requireView().findViewById<AppCompatTextView>(R.id.valor_peso).text =
                                    if (recente.info?.valor == null) "-" else "${recente.info?.valor}"
                            "ALTURA" -> requireView().findViewById<AppCompatTextView>(R.id.valor_altura).text =
                                    if (recente.info?.valor == null) "-" else "${recente.info?.valor}"
                            "CIRCUNFERENCIA_ABDOMINAL" -> requireView().findViewById<AppCompatTextView>(R.id.valor_cintura).text =
                                    if (recente.info?.valor == null) "-" else "${recente.info?.valor}"
                            "PRESSAO_SISTOLICA" -> if (recente.info?.valor != null)
                                pressaoAltaFco = "${recente.info?.valor}"
                            "PRESSAO_DIASTOLICA" -> if (recente.info?.valor != null)
                                pressaoBaixaFco = "${recente.info?.valor}"
                            "IMC" -> {
                                imcFco.nome = "${recente.nome}"
                                imcFco.valor = "${recente.info?.valor}"
                                imcFco.data = "${recente.info?.data}"
                                imcFco.unidade = "${recente.info?.unidade}"
                                imcFco.origem = "fco"
                            }
                        }
                    }
                    // Only history groups named "PESO" feed pesoList, and initPeso drops entries
                    // whose value prints as "null".
                    response?.historicoPeso?.forEach {
                        if (it.nome == "PESO")
                            it.info?.forEach { peso ->
                                initPeso(peso)
                            }
                    }
                    // Declared values are cut to whole numbers with toBigInteger, so a declared
                    // 72.8 shows as 72. A missing weight becomes "" and a missing height or waist
                    // becomes "-", which the card checks rely on.
                    response?.autoDeclaradas?.forEach { recente ->
                        when (recente.nome) {
                            "PESO" -> if (recente.info?.valor == null) requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text = ""
                            else requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text = recente.info?.valor?.toBigInteger()?.toString()
                            "ALTURA" -> if (recente.info?.valor == null) requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).text = "-"
                            else requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).text = "${recente.info?.valor?.toBigInteger()}"
                            "CIRCUNFERENCIA_ABDOMINAL" -> requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).text =
                                    if (recente.info?.valor == null) "-" else "${recente.info?.valor?.toBigInteger()}"
                            "PRESSAO_SISTOLICA" -> pressaoAltaDeclarada =
                                    if (recente.info?.valor == null) "" else "${recente.info?.valor?.toBigInteger()}"
                            "PRESSAO_DIASTOLICA" -> pressaoBaixaDeclarada =
                                    if (recente.info?.valor == null) "" else "${recente.info?.valor?.toBigInteger()}"
                            "IMC" -> {
                                // Stored as strings for setChartImc. A null value turns into
                                // "null", which setChartImc treats as absent.
                                imcAutodeclarado.origem = "autodeclarado"
                                imcAutodeclarado.nome = "${recente.nome}"
                                imcAutodeclarado.valor = "${recente.info?.valor}"
                                imcAutodeclarado.data = "${recente.info?.data}"
                                imcAutodeclarado.unidade = "${recente.info?.unidade}"
                            }
                        }

                    }
                    // Pressure history comes as one group, and each entry of its info list goes to
                    // initPressaoArterial.
                    response?.historicoPressao?.info?.forEach {
                        initPressaoArterial(it)
                    }
                    // Cards and BMI are refreshed after every emission. The charts are rebuilt
                    // only after the scroll flags are reset.
                    configurationCards()
                    setChartImc()
                })
    }

    /**
     * Keeps only entries that have a diastolic value. The other fields go through string
     * templates, so a missing systolic value or date becomes the text "null", which the chart code
     * filters out.
     */
    private fun initPressaoArterial(info: InfoResponse?) {
        val pressao = PressaoArterial()
        if(info?.valorDiastolica != null) {
            pressao.nome = "${info?.nome}"
            pressao.valorSistolica = "${info?.valorSistolica}"
            pressao.valorDiastolica = "${info?.valorDiastolica}"
            pressao.data = "${info?.data}"
            pressao.unidade = "${info?.unidade}"
            pressao.origem = "${info?.origem}"
            pressaoList.add(pressao)
        }
    }

    /**
     * Copies the fields as strings and keeps the entry unless its value printed as "null". A null
     * date stays as "null" and becomes an empty axis label.
     */
    private fun initPeso(info: InfoResponse?) {
        val peso = Peso()
        peso.nome = "${info?.nome}"
        peso.valor = "${info?.valor}"
        peso.data = "${info?.data}"
        peso.unidade = "${info?.unidade}"
        peso.origem = "${info?.origem}"
        if (peso.valor != "null")
            pesoList.add(peso)
    }

    /**
     * A true status shows both the progress bar and the frameBack overlay. False or null hides
     * both.
     */
    private fun observerStatus() {
        viewModel?.status?.observe(this, Observer<Boolean> {
            val status = it ?: false
            requireView().findViewById<ProgressBar>(R.id.progressBarFeed).visibility = if (status) View.VISIBLE else View.GONE
            requireView().findViewById<FrameLayout>(R.id.frameBack).visibility = if (!status) View.GONE else View.VISIBLE
        })
    }

    /**
     * Registered with an empty body, so error emissions change nothing on this screen.
     */
    private fun observerError() {
        viewModel?.error?.observe(this, Observer<String> { })
    }

    /**
     * Also registered with an empty body.
     */
    private fun observerQuestionarioResponse() {
        viewModel?.questionarioResponse?.observe(this, Observer<Boolean> { })
    }

    /**
     * Shows igev_chart and makes visible the indicator that matches the classification. This
     * observer only sets indicators visible, and a classification outside the four cases shows the
     * chart with no indicator.
     */
    private fun observeResultLastIgev() {
        viewModel?.resultadoQuestionario?.observe(this, Observer<ResultadoQuestionario> { questionario ->
            if (questionario?.classificacao != null) {
                val igevChart = requireView().findViewById<View>(R.id.igev_chart)
                val classificacao = "${questionario.classificacao}"
                igevChart.visibility = View.VISIBLE
                val bola_vermelha = igevChart.findViewById<ImageView>(R.id.indicador_igev_vermelho)
                val bola_laranja = igevChart.findViewById<ImageView>(R.id.indicador_igev_laranja)
                val bola_amarela = igevChart.findViewById<ImageView>(R.id.indicador_igev_amarelo)
                val bola_verde = igevChart.findViewById<ImageView>(R.id.indicador_igev_verde)
                when (classificacao) {
                    "BAIXO_RISCO" -> bola_verde.visibility = View.VISIBLE
                    "MEDIO_BAIXO" -> bola_amarela.visibility = View.VISIBLE
                    "MEDIO_ALTO" -> bola_laranja.visibility = View.VISIBLE
                    "ALTO_RISCO" -> bola_vermelha.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * menuIMG opens the drawer directly. Every other registered view goes to onClick through this
     * fragment.
     */
    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.menuIMG)
                .setOnClickListener { (context as MainActivity).openDeawer() }
        requireView().findViewById<ConstraintLayout>(R.id.detalhes_igev_cl_saude).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btn_add_altura).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btn_add_pressao).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btn_add_peso).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btn_add_cintura).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.card_altura).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.card_cintura).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.card_peso).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.card_pressao).setOnClickListener(this)
    }

    /**
     * Each branch sets its state on MainActivity, the selected measure and for the add buttons the
     * current declared values, before chooseFragment switches screens.
     */
    override fun onClick(v: View?) {
        val activity = context as MainActivity
        when (v?.id) {
            R.id.detalhes_igev_saude -> activity.chooseFragment("igev")
            R.id.detalhes_igev_cl_saude -> activity.chooseFragment("igev")
            R.id.btn_add_altura -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.ALTURA
                // medida1 is set only when the declared height isn't "-". Otherwise it keeps the
                // "" set in onViewCreated or a value from an earlier click.
                if (requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).text.toString() != "-")
                    activity.medida1 = requireView().findViewById<AppCompatTextView>(R.id.altura_auto_declarado).text.toString()
                activity.chooseFragment("cadastroMedidasFragment")
            }
            R.id.btn_add_cintura -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.CIRCUNFERENCIA_ABDOMINAL
                // Same rule for waist: "-" means nothing was declared, so medida1 is left
                // unchanged.
                if (requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).text.toString() != "-")
                    activity.medida1 = requireView().findViewById<AppCompatTextView>(R.id.cintura_auto_declarado).text.toString()
                activity.chooseFragment("cadastroMedidasFragment")
            }
            R.id.btn_add_peso -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.PESO
                // For weight a missing declaration is "", which passes the "-" check, so medida1
                // becomes empty.
                if (requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text.toString() != "-")
                    activity.medida1 = requireView().findViewById<AppCompatTextView>(R.id.peso_auto_declarado).text.toString()
                activity.chooseFragment("cadastroMedidasFragment")
            }
            R.id.btn_add_pressao -> {
                // Both declared pressure parts are passed as they are, possibly empty.
                activity.medida1 = pressaoAltaDeclarada
                activity.medida2 = pressaoBaixaDeclarada
                activity.medidaSelecionada = TipoMedidaDeclarada.PRESSAO
                activity.chooseFragment("cadastroMedidasFragment")
            }
            // Card taps only choose the measure. medida1 and medida2 keep whatever they already
            // held.
            R.id.card_altura -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.ALTURA
                activity.chooseFragment("cadastroMedidasFragment")
            }
            R.id.card_cintura -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.CIRCUNFERENCIA_ABDOMINAL
                activity.chooseFragment("cadastroMedidasFragment")
            }
            R.id.card_peso -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.PESO
                activity.chooseFragment("cadastroMedidasFragment")
            }
            R.id.card_pressao -> {
                activity.medidaSelecionada = TipoMedidaDeclarada.PRESSAO
                activity.chooseFragment("cadastroMedidasFragment")
            }
        }
    }

    /**
     * Resets the six-step BMI scale, picks a BMI value, then marks the matching step by showing
     * its upper circle and hiding its lower one, and sets the texts and body image for that band.
     */
    private fun setChartImc() {
        val cardImc = requireView().findViewById<View>(R.id.imc_layout)
        val corpoImc = cardImc.findViewById<ImageView>(R.id.imageCorpo)
        val alertIMC = cardImc.findViewById<ImageView>(R.id.icon_alert)
        val indicadorIMC = cardImc.findViewById<TextView>(R.id.indicador_imc)
        val textoAlertaCardIMC = cardImc.findViewById<TextView>(R.id.alert_text)
        val textoComoCalculoIMC = cardImc.findViewById<TextView>(R.id.info_calculo)
        val nutricionistaTxt = cardImc.findViewById<TextView>(R.id.nutricionista_txt)
        val barraStatusIMCBaixo = cardImc.findViewById<LinearLayout>(R.id.barra_status_imc_inferior)
        val barraStatusIMCAlto = cardImc.findViewById<LinearLayout>(R.id.barra_status_imc_superior)
        //Reinicia os indicadores das barras superior e inferior
        barraStatusIMCAlto.apply {
            findViewById<ImageView>(R.id.imc_circle_1_s).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imc_circle_2_s).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imc_circle_3_s).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imc_circle_4_s).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imc_circle_5_s).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imc_circle_6_s).visibility = View.INVISIBLE
        }
        barraStatusIMCBaixo.apply {
            findViewById<ImageView>(R.id.imc_circle_1_i).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imc_circle_2_i).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imc_circle_3_i).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imc_circle_4_i).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imc_circle_5_i).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imc_circle_6_i).visibility = View.VISIBLE
        }
        // 0.0 stands for no usable BMI. A parseable self-declared value overrides the FCO one
        // because it is assigned second. With fco "27.1" and self-declared "null", imc is 27.1 and
        // the FCO calculation text is shown.
        var imc = 0.0
        if (imcFco.valor.isNotEmpty() && imcFco.valor != "null") {
            imc = imcFco.valor.toDouble()
            textoComoCalculoIMC.text = getString(R.string.imc_calculo_fco)
        }
        if (imcAutodeclarado.valor.isNotEmpty() && imcAutodeclarado.valor != "null") {
            imc = imcAutodeclarado.valor.toDouble()
            textoComoCalculoIMC.text = getString(R.string.imc_calculo_autodeclarados)
        }
        // A parsed BMI of exactly zero is handled the same as missing data.
        if (imc == 0.0) {
            textoComoCalculoIMC.text = getString(R.string.imc_dados_insuficientes)
            textoComoCalculoIMC.visibility = View.VISIBLE
            textoAlertaCardIMC.visibility = View.GONE
            textoAlertaCardIMC.text = getString(R.string.imc_dados_insuficientes)
            indicadorIMC.visibility = View.GONE
            Picasso.get().load(R.drawable.imgnaocadastrado).fit().into(corpoImc)
        } else {
            // The bands are below 18.5, 25, 30, 35 and 40, and then 40 or more, lighting circles 1
            // to 6. For example 27.1 fails the first two tests, passes the third and lights circle
            // 3.
            indicadorIMC.text = getString(R.string.texto_imc, formatImc(imc))
            if (imc < 18.5) {
                textoAlertaCardIMC.text = getString(R.string.alerta_imc_abaixo_peso)
                nutricionistaTxt.text = getString(R.string.nutricionista_imc_abaixo_peso)
                Picasso.get().load(R.drawable.mtmagro_masc).fit().into(corpoImc)
                barraStatusIMCAlto.findViewById<ImageView>(R.id.imc_circle_1_s).visibility = View.VISIBLE
                barraStatusIMCBaixo.findViewById<ImageView>(R.id.imc_circle_1_i).visibility = View.INVISIBLE
            } else if (imc < 25.0) { //deboa
                textoAlertaCardIMC.text = getString(R.string.alerta_imc_parabens)
                nutricionistaTxt.text = getString(R.string.nutricionista_imc_parabens)
                Picasso.get().load(R.drawable.normal_masc).fit().into(corpoImc)
                barraStatusIMCAlto.findViewById<ImageView>(R.id.imc_circle_2_s).visibility = View.VISIBLE
                barraStatusIMCBaixo.findViewById<ImageView>(R.id.imc_circle_2_i).visibility = View.INVISIBLE
            } else if (imc < 30.0) { //gordinho
                textoAlertaCardIMC.text = getString(R.string.alerta_imc_pouco_acima_peso)
                nutricionistaTxt.text = getString(R.string.nutricionista_imc_pouco_acima_peso_1)
                Picasso.get().load(R.drawable.acima_masc).fit().into(corpoImc)
                barraStatusIMCAlto.findViewById<ImageView>(R.id.imc_circle_3_s).visibility = View.VISIBLE
                barraStatusIMCBaixo.findViewById<ImageView>(R.id.imc_circle_3_i).visibility = View.INVISIBLE
            } else if (imc < 35.0) { //GORDO
                textoAlertaCardIMC.text = getString(R.string.alerta_imc_pouco_acima_peso)
                nutricionistaTxt.text = getString(R.string.nutricionista_imc_pouco_acima_peso_2)
                Picasso.get().load(R.drawable.acima_masc).fit().into(corpoImc)
                barraStatusIMCAlto.findViewById<ImageView>(R.id.imc_circle_4_s).visibility = View.VISIBLE
                barraStatusIMCBaixo.findViewById<ImageView>(R.id.imc_circle_4_i).visibility = View.INVISIBLE
            } else if (imc < 40.0) { //gordo
                textoAlertaCardIMC.text = getString(R.string.alerta_imc_acima_peso)
                nutricionistaTxt.text = getString(R.string.nutricionista_imc_acima_peso)
                Picasso.get().load(R.drawable.obeso_masc).fit().into(corpoImc)
                barraStatusIMCAlto.findViewById<ImageView>(R.id.imc_circle_5_s).visibility = View.VISIBLE
                barraStatusIMCBaixo.findViewById<ImageView>(R.id.imc_circle_5_i).visibility = View.INVISIBLE
            } else if (imc >= 40) {
                textoAlertaCardIMC.text = getString(R.string.alerta_imc_bastante_acima_peso)
                nutricionistaTxt.text = getString(R.string.nutricionista_imc_bastante_acima_peso)
                Picasso.get().load(R.drawable.obeso_masc).fit().into(corpoImc)
                barraStatusIMCAlto.findViewById<ImageView>(R.id.imc_circle_6_s).visibility = View.VISIBLE
                barraStatusIMCBaixo.findViewById<ImageView>(R.id.imc_circle_6_i).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Rounds to at most two decimals with HALF_EVEN and shows a comma as the separator. 24.567
     * becomes "24,57" and 25.0 becomes "25". DecimalFormat uses the default locale's symbols, so
     * where that separator is already a comma the replace changes nothing.
     */
    private fun formatImc(imc: Double): String {
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.HALF_EVEN
        return df.format(imc).replace(".", ",")
    }

    /**
     * Axis formatter set on the right axis of both charts.
     */
    inner class MyAxisValueFormater : IAxisValueFormatter {
        private var mFormat: DecimalFormat? = DecimalFormat("###,###,###,##0,0")

        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            // Adds 10 to the axis value and formats it with the mFormat pattern.
            return mFormat!!.format((value + 10).toDouble())
        }

    }

    /**
     * Matches exact x values. With two or three dates, 3, 6 and 9 take dates[0] to dates[2], and a
     * single date goes to 6. 0, 12 and every other value are blank, and more than three dates
     * leave every label blank.
     */
    inner class DayAxisValueFormatter(private val datas: ArrayList<String>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            var dia1 = ""
            var dia2 = ""
            var dia3 = ""
            var dia4 = ""
            if (datas.size == 1) {
                dia2 = datas[0]
            }
            if (datas.size == 2) {
                dia1 = datas[0]
                dia2 = datas[1]
            }
            if (datas.size == 3) {
                dia1 = datas[0]
                dia2 = datas[1]
                dia3 = datas[2]
            }
            return when (value) {
                0f -> ""
                3f -> dia1
                6f -> dia2
                9f -> dia3
                12f -> ""
                else -> dia4
            }
        }
    }

    /**
     * With one date the label goes to x 2 or 1.6, with two dates to 2 and 4, and with three to 2,
     * 4 and 6. 0, 1, 7, 8, 12 and every other value are blank, and more than three dates leave
     * every label blank.
     */
    inner class DayAxisValueFormatterPressao(private val datas: ArrayList<String>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            var dia1 = ""
            var dia2 = ""
            var dia3 = ""
            var dia4 = ""
            if (datas.size == 1) {
                dia1 = datas[0]
            }
            if (datas.size == 2) {
                dia1 = datas[0]
                dia2 = datas[1]
            }
            if (datas.size == 3) {
                dia1 = datas[0]
                dia2 = datas[1]
                dia3 = datas[2]
            }
            return when (value) {
                0f -> ""
                1f -> ""
                2f, 1.6f -> dia1
                4f -> dia2
                6f -> dia3
                7f -> ""
                8f -> ""
                12f -> ""
                else -> dia4
            }
        }
    }

}
