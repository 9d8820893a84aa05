/*
 * Shows a PDF bundled in the app's assets on a screen with a toolbar. onCreate inflates the
 * layout, finds the toolbar, its back image and the PDF view, and makes the back image call
 * onBackPressed. It calls loadPdf last, because loadPdf reads pdfView.
 */
package com.mirera.medicalMalpractice.ui.activity.payment

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.mirera.R

class AssetsPDFViewerActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
    var imgBack: ImageView? = null
    var pdfView: PDFView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assets_p_d_f_viewr)

        toolbar = findViewById(R.id.toolbar)
        imgBack = toolbar?.findViewById(R.id.imgBack)
        pdfView = findViewById(R.id.pdfView)
        imgBack?.setOnClickListener { onBackPressed() }
        loadPdf()
    }

    private fun loadPdf() {
        // The page indices are shown in the order listed, so a page can appear more than once.
        // Swiping is vertical, and annotations are not drawn.
        pdfView?.fromAsset("malpractice_policy.pdf")
            ?.pages(0, 2, 1, 3, 3, 3)
            ?.enableSwipe(true)
            ?.swipeHorizontal(false)
            ?.enableDoubletap(true)
            ?.defaultPage(0)
            ?.enableAnnotationRendering(false)
            ?.password(null)
            ?.scrollHandle(null)
            ?.enableAntialiasing(true)
            ?.spacing(0)
            ?.load()
    }
}
