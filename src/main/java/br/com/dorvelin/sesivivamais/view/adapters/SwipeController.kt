/*
 * Swipe handler with dragging turned off: the zero drag flags and onMove returning false allow
 * only horizontal swipes. While a row is displaced, onChildDraw paints the red strip it uncovers
 * and the label near the exposed edge, then lets the base class move the row.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * Swipe a row left or right to delete it: the row slides over a red "Excluir" background. The
 * subclass says what deleting means in onSwiped.
 */
abstract class SwipeController(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val fundo = Paint().apply { color = Color.rgb(211, 47, 47) }
    private val texto = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        // Sixteen scaled pixels, so the label follows the user's font size.
        textSize = 16 * context.resources.displayMetrics.scaledDensity
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val item = viewHolder.itemView
        if (dX != 0f) {
            val margem = texto.textSize
            // Puts the text baseline a third of the text size below the row's middle to centre it
            // roughly. A row from 0 to 120 px with 48 px text gets its baseline at 60 + 16 = 76.
            val y = (item.top + item.bottom) / 2f + texto.textSize / 3
            if (dX > 0) {
                c.drawRect(item.left.toFloat(), item.top.toFloat(), item.left + dX, item.bottom.toFloat(), fundo)
                c.drawText("Excluir", item.left + margem, y, texto)
            } else {
                c.drawRect(item.right + dX, item.top.toFloat(), item.right.toFloat(), item.bottom.toFloat(), fundo)
                c.drawText("Excluir", item.right - margem - texto.measureText("Excluir"), y, texto)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
