/*
 * Gathers small helpers for the UI and for sharing: repeating a block by count, turning packed
 * year-month-day integers into Japanese date text, formatting numbers, setting a bundled rounded
 * font through a view tree, and drawing a measured view into a bitmap. Screenshot sharing runs in
 * a fixed order: the bitmap is written as a JPEG to a timestamped file in the public Pictures
 * folder, the media scanner indexes it, and the ACTION_SEND chooser is built only in the scanner's
 * callback, using the Uri it returns. Text sharing opens a dialog whose two buttons each start a
 * target app, send an analytics event and close the dialog.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.analytics.HitBuilders

import io.github.inflationx.calligraphy3.TypefaceUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * `5 times { i -> ... }` calls body with 0 through 4, and a receiver of zero or less never calls
 * it.
 */
operator fun Int.times(body: (Int) -> Unit) {
    for (i in 0 until this) body(i)
}

/**
 * The receiver is packed as year*10000 + month*100 + day, the key that groupByDate builds; for
 * example 1230405 splits into year 123, month 4 and day 5.
 */
fun Int.displayYMD(): String {
    val year = this / 10000
    val month = (this % 10000) / 100
    val day = (this) % 100
    return "${year}年${month}月${day}日"
}

/**
 * The last two digits are ignored, so a groupByYearMonth key, whose day part is 0, prints as just
 * year and month.
 */
fun Int.displayYM(): String {
    return "${this / 10000}年${(this % 10000) / 100}月"
}

/**
 * Reads through the application-wide context, so it works outside an Activity, but
 * MyApplication.context must already be set.
 */
fun string(id: Int): String {
    return MyApplication.context.getString(id)
}

/**
 * Walks every ViewGroup child recursively, and only TextView leaves, including their subclasses,
 * get the font; other leaf views are left alone.
 */
fun applyCalligraphy(assets: AssetManager, view: View) {
    val typeface = TypefaceUtils.load(assets, "rounded-x-mplus-1c-bold.ttf")
    if (view is ViewGroup) {
        (0 until view.childCount).forEach {
            applyCalligraphy(assets, view.getChildAt(it))
        }
    } else if (view is TextView) {
        view.typeface = typeface
    }
}

fun comma(num: Number): String {
    // Adds grouping separators with a minimum width of 3, so 1234567 becomes "1,234,567" and 5
    // becomes "  5".
    return String.format("%1\$,3d", num)
}

/**
 * Float arguments resolve to this overload, which prints two decimals, so 3.14159f gives "3.14".
 */
fun comma(num: Float): String {
    return String.format("%1\$.2f", num)
}

/**
 * The view must already be measured, because createBitmap throws when the measured width or height
 * is zero.
 */
fun bitmapFrom(v: View): Bitmap {
    val bitMap = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
    val c = Canvas(bitMap)
    v.draw(c)
    return bitMap
}

/**
 * Nothing is shared unless the file is saved and scanned; the chooser starts from inside the scan
 * callback.
 */
fun shareScreenshot(context: Context, image: Bitmap, filename: String, roomname: String) {
    saveScreenshotToPicturesFolder(context, image, filename,
        { path ->
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, path)
            shareIntent.putExtra(Intent.EXTRA_TEXT, roomname + "を分析しました！ #L.Checker https://share.example/app")
            shareIntent.type = "image/jpeg"
            context.startActivity(Intent.createChooser(shareIntent, "スクリーンショットを保存しました。\n共有先を選択してください。"))
        })
}

/**
 * asAction only labels the analytics event as "Share <asAction>", so the default empty value gives
 * "Share ".
 */
fun shareText(context: Context, text: String, asAction: String = "") {
    // The footer goes only into the text that is sent, while the dialog preview shows text without
    // it.
    val share = "${text}\n\n by L.Checker https://share.example/app"
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
    val dialog = AlertDialog.Builder(context).setView(view).create()
    val c = view.findViewById<TextView>(R.id.content)
    c.text = text
    view.findViewById<View>(R.id.share_line).setOnClickListener {
        val intent = Intent()
        intent.data = Uri.parse("line://msg/text/" + URLEncoder.encode(share, "UTF-8"))
        context.startActivity(intent)
        val t = (context.applicationContext as MyApplication).tracker
        t.send(HitBuilders.EventBuilder()
            .setCategory("Action")
            .setAction("Share $asAction")
            .setLabel("LINE App")
            .build())
        dialog.dismiss()
    }
    view.findViewById<View>(R.id.share_other).setOnClickListener {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, share)
        }
        context.startActivity(shareIntent)
        val t = (context.applicationContext as MyApplication).tracker
        t.send(HitBuilders.EventBuilder()
            .setCategory("Action")
            .setAction("Share $asAction")
            .setLabel("Other App")
            .build())
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * The JPEG is written at quality 90; when no file can be created or writing throws IOException,
 * the callback is never called.
 */
private fun saveScreenshotToPicturesFolder(context: Context, image: Bitmap, filename: String, callback: (Uri) -> Unit) {
    var outputStream: FileOutputStream
    val file = getOutputMediaFile(filename)
    if (file != null) {
        try {
            outputStream = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            outputStream.close()
            MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg")) { _, uri -> callback(uri) }
        } catch (e: IOException) {
            // on write failure nothing is shared
        }
    }
}

/**
 * Create a File for saving an image
 */
private fun getOutputMediaFile(filename: String): File? {

    val mediaFile: File
    // Public pictures directory
    val mediaStorageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .toString() + File.separator)
    // Create the storage directory if it does not exist
    if (!mediaStorageDir.exists()) {
        // When the folder cannot be created, null goes back and nothing is saved or shared.
        if (!mediaStorageDir.mkdirs()) {
            return null
        }
    }

    // Create a media file name
    val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
    // The name is the caller's prefix plus a timestamp to the second, so two saves with the same
    // prefix in the same second write the same file.
    mediaFile = File(mediaStorageDir.path + File.separator + filename + timeStamp + ".jpg")
    return mediaFile
}
