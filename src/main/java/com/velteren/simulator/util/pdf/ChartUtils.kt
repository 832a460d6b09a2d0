/*
 * Draws SymptomLog data onto an Android Canvas inside a caller-supplied RectF: a time line of
 * depression and anxiety, a grid of shaded cells, two overlapping circles with a shared count, and
 * a multi-series chart with optional series and a legend row. Each function creates its own Paint
 * objects, and the object holds no fields, so the functions can be called in any order on one
 * canvas. The time-based charts place each log linearly between the earliest and latest timestamps
 * across the rect's width. They map a 0..10 value onto its height, measured up from rect.bottom.
 */
package com.velteren.simulator.util.pdf

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.velteren.simulator.data.local.entity.SymptomLog

object ChartUtils {

    fun drawTrendLineChart(canvas: Canvas, logs: List<SymptomLog>, rect: RectF) {
        val paint = Paint().apply { isAntiAlias = true; strokeWidth = 3f; textSize = 24f }
        val axisPaint = Paint().apply { color = Color.BLACK; strokeWidth = 2f }
        val gridPaint = Paint().apply { color = Color.LTGRAY; strokeWidth = 1f; style = Paint.Style.STROKE }
        
        // Axes
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, axisPaint) // X
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, axisPaint) // Y

        // Returning here still leaves the axes drawn, and it keeps minOf and maxOf from throwing
        // on an empty list.
        if (logs.isEmpty()) return
         
        val minTime = logs.minOf { it.timestamp }
        val maxTime = logs.maxOf { it.timestamp }
        // The floor of 1 avoids dividing by zero when every log shares one timestamp; all points
        // then sit at rect.left. With timestamps 1000 and 3000, a log at 2000 lands at the
        // horizontal midpoint.
        val timeSpan = (maxTime - minTime).coerceAtLeast(1)

        // Colors: Depression=Blue, Anxiety=Red
        
        val createPath = { extractor: (SymptomLog) -> Int, color: Int ->
             val p = Path()
             val sortedLogs = logs.sortedBy { it.timestamp }
             sortedLogs.forEachIndexed { index, log ->
                 val x = rect.left + ((log.timestamp - minTime).toFloat() / timeSpan) * rect.width()
                 // Level 10 reaches rect.top and level 5 sits at half height; values are not
                 // clamped here, so anything above 10 plots above the rect.
                 val y = rect.bottom - (extractor(log).toFloat() / 10f) * rect.height()
                 if (index == 0) p.moveTo(x, y) else p.lineTo(x, y)
                 
                 // Each dot is filled while the loop runs, and the path is stroked only after the
                 // loop, so the line is drawn over its dots.
                 paint.color = color
                 paint.style = Paint.Style.FILL
                 canvas.drawCircle(x, y, 4f, paint) // Points
             }
             paint.color = color
             paint.style = Paint.Style.STROKE
             canvas.drawPath(p, paint)
        }

        // Blue is drawn first, so red lies on top wherever the two series cross.
        createPath({ it.depressionLevel }, Color.BLUE)
        createPath({ it.anxietyLevel }, Color.RED)

        // Triggers: grey vertical line for each log that has triggers
        logs.forEach { log ->
             if (log.recentTriggers.isNotEmpty()) {
                // Trigger markers use the same x mapping and are drawn after both series, so they
                // cross over the plotted lines.
                val x = rect.left + ((log.timestamp - minTime).toFloat() / timeSpan) * rect.width()
                paint.color = Color.GRAY
                paint.strokeWidth = 1f
                canvas.drawLine(x, rect.top, x, rect.bottom, paint)
             }
        }

        // Simple Legend
        paint.style = Paint.Style.FILL
        paint.textSize = 20f
        paint.color = Color.BLUE
        // The legend uses fixed pixel offsets from the top-right corner: 20 px squares, with each
        // label's baseline 18 px below its square's top.
        canvas.drawRect(rect.right - 150, rect.top, rect.right - 130, rect.top + 20, paint)
        canvas.drawText("Depression", rect.right - 120, rect.top + 18, paint)
        
        paint.color = Color.RED
        canvas.drawRect(rect.right - 150, rect.top + 30, rect.right - 130, rect.top + 50, paint)
        canvas.drawText("Anxiety", rect.right - 120, rect.top + 48, paint)
    }
    
    /**
     * Takes the final 35 entries in the list's own order, since nothing is sorted here, and lays
     * them out left to right, top to bottom.
     */
    fun drawCalendarHeatmap(canvas: Canvas, logs: List<SymptomLog>, rect: RectF) {
        // Grid of colored squares, 7 per row
        
        val paint = Paint().apply { isAntiAlias = true }
        
        // Grid dimensions
        val cols = 7
        // Cell size comes from the width alone, so five full rows span five cell heights whatever
        // the rect's height; a 700 px width gives 100 px cells and a 500 px tall grid.
        val cellSize = rect.width() / cols
        
        val cellRect = RectF()
        
        // Draw the last 35 entries (5 rows)
        logs.takeLast(35).forEachIndexed { index, log ->
            val col = index % cols
            // For example, index 9 falls in column 2 of row 1.
            val row = index / cols
            
            val x = rect.left + (col * cellSize)
            val y = rect.top + (row * cellSize)
            
            // Trimming 4 px from the right and bottom leaves a gap between neighbouring cells.
            cellRect.set(x, y, x + cellSize - 4, y + cellSize - 4)
            
            // Intensity based on Max(Dep, Anx)
            val level = maxOf(log.depressionLevel, log.anxietyLevel)
            // Level 10 gives full blue (255), level 5 gives 127, and level 0 gives black.
            paint.color = Color.argb(255, 0, 0, (255 * (level / 10f)).toInt()) // Blue intensity
            canvas.drawRect(cellRect, paint)
        }
    }
    
    fun drawVennDiagram(canvas: Canvas, logs: List<SymptomLog>, rect: RectF) {
       // Simplified: Just draw circles with the overlap count
       val paint = Paint().apply { isAntiAlias = true; style = Paint.Style.FILL }
       val textPaint = Paint().apply { color = Color.BLACK; textSize = 24f; textAlign = Paint.Align.CENTER }
       
       val total = logs.size.toFloat().coerceAtLeast(1f)
       val anxietyCount = logs.count { it.anxietyLevel > 5 }
       val depressionCount = logs.count { it.depressionLevel > 5 }
       // Both levels must be strictly above 5; a level of exactly 5 does not count. Only this
       // overlap count is written on the canvas.
       val bothCount = logs.count { it.anxietyLevel > 5 && it.depressionLevel > 5 }
       
       // Two overlapping circles and the overlap count in the middle
       val r = rect.width() / 4
       // The radius is a quarter of the width, and the centres sit r/1.5 to each side, so they are
       // about 1.33r apart and the circles overlap. A 400 px width gives r = 100, with centres at
       // cx ∓ 66.7.
       val cx = rect.centerX()
       val cy = rect.centerY()
       
       // An alpha of 100 lets the two fills blend where the circles overlap.
       paint.color = Color.argb(100, 0, 0, 255) // Blue (Depression)
       canvas.drawCircle(cx - r / 1.5f, cy, r.toFloat(), paint)
       
       paint.color = Color.argb(100, 255, 0, 0) // Red (Anxiety)
       canvas.drawCircle(cx + r / 1.5f, cy, r.toFloat(), paint)
       
       canvas.drawText("Depression", cx - r, cy - r - 20, textPaint)
       canvas.drawText("Anxiety", cx + r, cy - r - 20, textPaint)
       canvas.drawText("Overlap: $bothCount", cx, cy, textPaint)
    }

    fun drawCorrelationChart(
        canvas: Canvas, 
        logs: List<SymptomLog>, 
        rect: RectF,
        includeSleep: Boolean = true,
        includeStress: Boolean = true,
        includeDepression: Boolean = true,
        includeVS: Boolean = true
    ) {
        val paint = Paint().apply { isAntiAlias = true; strokeWidth = 3f; textSize = 20f }
        val axisPaint = Paint().apply { color = Color.BLACK; strokeWidth = 2f }
        val gridPaint = Paint().apply { color = Color.LTGRAY; strokeWidth = 1f; style = Paint.Style.STROKE }
        val legendPaint = Paint().apply { textSize = 18f; isAntiAlias = true }

        // Axes
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, axisPaint) // X
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, axisPaint) // Y (0-10)
        
        // Y-Axis Labels (0-10)
        for (i in 0..10 step 5) {
            // Step 5 gives grid lines at 0, 5 and 10 only; the labels sit 20 px left of rect.left,
            // outside the rect.
            val y = rect.bottom - (i / 10f) * rect.height()
            canvas.drawLine(rect.left, y, rect.right, y, gridPaint) // Grid line
            canvas.drawText("$i", rect.left - 20, y + 5, legendPaint) // Label
        }

        // Grid and labels are drawn before this return, so an empty list still shows the empty
        // frame.
        if (logs.isEmpty()) return
         
        val minTime = logs.minOf { it.timestamp }
        val maxTime = logs.maxOf { it.timestamp }
        val timeSpan = (maxTime - minTime).coerceAtLeast(1)
        
        var legX = rect.left
        // The legend row sits 40 px below rect.bottom, outside the rect; legX advances 130 px per
        // entry that is drawn.
        val legY = rect.bottom + 40f
        
        // Helper to draw
        fun drawLine(color: Int, extractor: (SymptomLog) -> Float, strokeWidth: Float = 3f, dashed: Boolean = false) {
            paint.color = color
            paint.strokeWidth = strokeWidth
            if (dashed) {
                paint.pathEffect = android.graphics.DashPathEffect(floatArrayOf(10f, 20f), 0f)
            } else {
                paint.pathEffect = null
            }
            paint.style = Paint.Style.STROKE
            
            val path = Path()
            logs.sortedBy { it.timestamp }.forEachIndexed { index, log ->
                val x = rect.left + ((log.timestamp - minTime).toFloat() / timeSpan) * rect.width()
                // Clamping to 12 lets a value rise up to 20% of the height above rect.top, and
                // negative values are pinned to the bottom.
                val yVal = extractor(log).coerceIn(0f, 12f) // clamp to 0..12
                val y = rect.bottom - (yVal / 10f) * rect.height()
                
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                
                // Dots are filled, then the style returns to STROKE so that drawPath outlines the
                // line instead of filling it.
                paint.style = Paint.Style.FILL
                canvas.drawCircle(x, y, 3f, paint)
                paint.style = Paint.Style.STROKE
            }
            canvas.drawPath(path, paint)
            // This leaves the shared paint without a dash effect once each series is finished.
            paint.pathEffect = null // Reset
        }

        fun drawLegend(label: String, color: Int, dashed: Boolean = false) {
             legendPaint.color = color
             canvas.drawRect(legX, legY, legX + 20f, legY + 20f, legendPaint)
             legendPaint.color = Color.BLACK
             canvas.drawText(label, legX + 25f, legY + 15f, legendPaint)
             legX += 130f 
        }

        // Plotting
        if (includeSleep) {
            // Sleep hours go onto the 0..10 scale unscaled, so any value above 12 hours is
            // clamped.
            drawLine(Color.CYAN, { it.sleepHours }, 5f) 
            drawLegend("Sleep", Color.CYAN)
        }
        if (includeStress) {
            drawLine(Color.MAGENTA, { it.stressLevel.toFloat() }) 
            drawLegend("Stress", Color.MAGENTA)
        }
        if (includeDepression) {
            drawLine(Color.BLUE, { it.depressionLevel.toFloat() }) 
            drawLegend("Depr.", Color.BLUE)
        }
        if (includeVS) {
            // Snow intensity + speed (dashed)
            drawLine(Color.BLACK, { it.snowIntensity * 10f }, 4f) 
            drawLegend("VS Int.", Color.BLACK)
            
            // This is the only dashed series, drawn as 10 px on and 20 px off.
            drawLine(Color.DKGRAY, { it.snowSpeed / 3f }, dashed = true) 
            drawLegend("VS Spd.", Color.DKGRAY)
        }
    }
}
