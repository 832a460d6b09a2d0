/*
 * Builds a four-page landscape PDF report from a list of symptom logs and saves it in the app's
 * external files directory. Page one holds a title, the current date, fixed explanatory text and a
 * min/max line for each metric. Pages two to four each draw a heading and pass the same logs and
 * chart area to ChartUtils.drawCorrelationChart, with a different set of flags on each page. Each
 * page is finished before the next one starts, and the document is written out only after all four
 * pages are done.
 */
package com.velteren.simulator.util.pdf

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import com.velteren.simulator.data.local.entity.SymptomLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PdfReportGenerator(private val context: Context) {

    /**
     * Draws every page onto one PdfDocument, so pages appear in the order startPage is called, and
     * returns the file the document was written to.
     */
    @Throws(IOException::class)
    fun generateReport(logs: List<SymptomLog>): File {
        val document = PdfDocument()
        // At 72 points per inch, 842 by 595 points is A4 turned sideways; this one PageInfo is
        // reused for all four pages.
        val pageInfo = PdfDocument.PageInfo.Builder(842, 595, 1).create() // A4 Landscape

        // Page 1: Overview & Description
        var page = document.startPage(pageInfo)
        var canvas = page.canvas
        val titlePaint = Paint().apply { color = Color.BLACK; textSize = 28f; isFakeBoldText = true }
        val headerPaint = Paint().apply { color = Color.BLACK; textSize = 18f; isFakeBoldText = true }
        val bodyPaint = Paint().apply { color = Color.BLACK; textSize = 12f }
        val hintPaint = Paint().apply { textSize = 12f; color = Color.BLUE; isFakeBoldText = true }

        canvas.drawText("Visual Snow Clinical Correlation Report", 50f, 60f, titlePaint)
        canvas.drawText("Generated: ${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())}", 50f, 90f, bodyPaint)
        
        // y is a running text baseline: body lines add 20, headers add 25, and sections are
        // separated by 30. Traced: the reasoning lines sit at 165 to 245, the statistics header at
        // 295, and the five statistics at 320 to 400.
        var y = 140f
        canvas.drawText("Clinical Reasoning:", 50f, y, headerPaint)
        y += 25f
        val reasoning = listOf(
            "This report correlates visual symptoms (Static Intensity/Speed) with lifestyle and psychological factors (Sleep, Stress, Anxiety).",
            "Scientific Evidence: Research suggests that neuro-inflammation and cortical hyperexcitability in VS are often modulated by",
            "autonomic nervous system states. Tracking these correlations helps identify triggers and predict flare-ups.",
            "Standardization: By mapping subjective grain perception to a 0-10 scale against quantified sleep hours, we create",
            "a diagnostic bridge for clinical consultation."
        )
        reasoning.forEach { canvas.drawText(it, 50f, y, bodyPaint); y += 20f }

        y += 30f
        canvas.drawText("Metric Statistics (Min / Max):", 50f, y, headerPaint)
        y += 25f
        // minOf and maxOf throw on an empty list, so with no logs page one ends at the statistics
        // header.
        if (logs.isNotEmpty()) {
            // Intensity is scaled by 100 and truncated by toInt, so 0.457 prints as 45%; the other
            // values print as stored.
            val stats = listOf(
                "Depression Level: ${logs.minOf { it.depressionLevel }} / ${logs.maxOf { it.depressionLevel }}",
                "Stress Level: ${logs.minOf { it.stressLevel }} / ${logs.maxOf { it.stressLevel }}",
                "Sleep Hours: ${logs.minOf { it.sleepHours }} / ${logs.maxOf { it.sleepHours }}",
                "VS Intensity: ${(logs.minOf { it.snowIntensity } * 100).toInt()}% / ${(logs.maxOf { it.snowIntensity } * 100).toInt()}%",
                "VS Speed: ${logs.minOf { it.snowSpeed }} / ${logs.maxOf { it.snowSpeed }}"
            )
            stats.forEach { canvas.drawText(it, 50f, y, bodyPaint); y += 20f }
        }
        // PdfDocument allows only one open page, so each page is finished before the next
        // startPage.
        document.finishPage(page)

        // Page 2: Correlation 1 (Lifestyle & Mental Health)
        page = document.startPage(pageInfo)
        canvas = page.canvas
        canvas.drawText("Correlation 1: Lifestyle (Sleep/Stress) vs Psychological Symptoms", 50f, 50f, headerPaint)
        // The chart area runs from x 50 to 792 and from y 80 to 480, below the heading at y 50.
        // Only the four boolean flags differ between the three chart pages.
        ChartUtils.drawCorrelationChart(canvas, logs, android.graphics.RectF(50f, 80f, 792f, 480f), true, true, true, false)
        document.finishPage(page)

        // Page 3: Correlation 2 (Stress vs VS Intensity)
        page = document.startPage(pageInfo)
        canvas = page.canvas
        canvas.drawText("Correlation 2: Stress vs Visual Snow Intensity", 50f, 50f, headerPaint)
        ChartUtils.drawCorrelationChart(canvas, logs, android.graphics.RectF(50f, 80f, 792f, 480f), false, true, false, true)
        document.finishPage(page)

        // Page 4: Correlation 3 (Sleep vs VS Speed)
        page = document.startPage(pageInfo)
        canvas = page.canvas
        canvas.drawText("Correlation 3: Sleep Deprivation vs Visual Snow Speed", 50f, 50f, headerPaint)
        ChartUtils.drawCorrelationChart(canvas, logs, android.graphics.RectF(50f, 80f, 792f, 480f), true, false, false, true)
        document.finishPage(page)

        // The millisecond timestamp gives each report its own file name, so an earlier report is
        // not overwritten.
        val file = File(context.getExternalFilesDir(null), "VelteRen_Advanced_Report_${System.currentTimeMillis()}.pdf")
        val os = FileOutputStream(file)
        // Both are closed even if writeTo throws, and the IOException reaches the caller as
        // declared.
        try {
            document.writeTo(os)
        } finally {
            document.close()
            os.close()
        }
        return file
    }
}
