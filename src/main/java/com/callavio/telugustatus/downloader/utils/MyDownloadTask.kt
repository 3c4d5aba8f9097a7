/*
 * Downloads one URL with OkHttp on an AsyncTask background thread into a TeluguStatus folder under
 * the public Pictures directory, and reports to a DownloadListener. onPreExecute signals the
 * start, and doInBackground streams the body to the file in 4096-byte chunks. It posts progress
 * and the finished file back through a main-looper Handler. onPostExecute then reports success or
 * failure together with the caller's position. A cancelled task skips onPostExecute, and
 * onCancelled deletes the file at the same path instead.
 */
package com.callavio.telugustatus.downloader.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * position is not used in the download itself and is only handed back to onDownloadComplete.
 */
class MyDownloadTask(
    @field:SuppressLint("StaticFieldLeak")
    val context: Context,
    val yourUrl: String,
    val fileName: String,
    val position: Int,
    val listener: DownloadListener
) : AsyncTask<Boolean?, Void?, Boolean?>() {
    /**
     * Bound to the main looper so that listener calls made from doInBackground run on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onPreExecute() {
        super.onPreExecute()
        // Runs on the main thread before doInBackground starts.
        listener.status(true)
    }

    override fun doInBackground(vararg params: Boolean?): Boolean? {
        val client = OkHttpClient()
        val request = Request.Builder().addHeader("User-Agent", "okhttp/3.4.1").url(yourUrl).build()
        var response: Response? = null
        try {
            // execute blocks until the response arrives; an IOException leaves response null,
            // which takes the false path below.
            response = client.newCall(request).execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A missing or non-2xx response is closed and reported as failure, and onPostExecute then
        // sends status(false).
        if (response == null || !response.isSuccessful) {
            response?.close()
            return false
        } else {
            val responseBody: ResponseBody? = response.body()
            if (responseBody == null) {
                // This throw is outside the try below, so it is not turned into a false result.
                throw NullPointerException()
            } else {
                val contentLength: Long? = responseBody.contentLength()
                var os: OutputStream? = null
                try {
                    val inputStream: InputStream? = response.body()!!.byteStream()
                    val buff = ByteArray(4096)
                    var downloaded: Long = 0
                    var read: Int? = null
                    // The same path is rebuilt in onCancelled, so both places must change
                    // together.
                    val file = File(
                       Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        ).toString() + "/TeluguStatus/"
                    )
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    val yourFile = File(file.toString() + "/" + fileName)
                    // mkdirs also creates any missing parent directories that mkdir above would
                    // not.
                    yourFile.parentFile.mkdirs()
                    try {
                        // A failure here is only logged; the FileOutputStream below creates or
                        // truncates the file anyway, because append is false.
                        yourFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        os = FileOutputStream(yourFile, false)
                    } catch (e: FileNotFoundException) {
                        // If opening fails, os stays null and the first write attempt throws,
                        // which the outer catch turns into false.
                        e.printStackTrace()
                    }

                    while (true) {
                        read = inputStream?.read(buff)
                        // Cancellation is checked only between 4096-byte reads; the loop then breaks
                        // into the success path, which does not report the partly written file,
                        // and onCancelled removes it afterwards.
                        if (read == -1 || this.isCancelled) {
                            break
                        }
                        downloaded += read!!
                        // The percentage is computed on the background thread and posted to the
                        // listener on the main thread. Example: 2048 of 8192 bytes gives 25. A body
                        // with no known length reports -1, so no percentage is sent for it.
                        val percent = ((downloaded * 100) / contentLength!!).toInt()
                        if (contentLength > 0) mainHandler.post { listener.downloadProgress(percent) }
                        if (os == null) {
                            throw NullPointerException()
                        }

                        // Only the bytes actually read are written, not the whole buffer.
                        os!!.write(buff, 0, read!!)
                    }
                    if (os != null) {
                        os!!.flush()
                        // The listener gets the file on the main thread, unless the download was cancelled.
                        mainHandler.post {
                            if (!isCancelled) listener.downlodedFile(yourFile)
                            listener.status(false)
                        }
                        // os is closed here and again in finally.
                        os!!.close()

                    } else {
                        throw NullPointerException()
                    }
                    return true
                } catch (e: Exception) {
                    // Every exception above, including the thrown NullPointerExceptions, ends here
                    // and reports failure.
                    e.printStackTrace()
                    return false
                } finally {
                    os?.close()
                    // The response is released on every path through the try.
                    response.close()
                }
            }
        }
    }

    /**
     * Runs on the main thread in place of onPostExecute once the task is cancelled, and makes no
     * listener call itself.
     */
    override fun onCancelled(aBoolean: Boolean?) {
        super.onCancelled(aBoolean)
        val file =File(
         Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).toString() + "/TeluguStatus/"
        )
        val yourFile = File(file.toString() + "/" + fileName)
        yourFile.delete()
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // result is null only if doInBackground returned null, which it never does.
        if (result == null) {
            throw NullPointerException()
        } else {

            // On success, status(false) already comes from the runnable posted in doInBackground,
            // so only the failure branch sends it here.
            if (result == true) {
                listener.onDownloadComplete(true, position)
            } else {
                listener.status(false)
                listener.onDownloadComplete(false, position)
            }
        }
    }

    /**
     * Progress never goes through publishProgress; it is posted directly with mainHandler.
     */
    override fun onProgressUpdate(vararg values: Void?) {
        super.onProgressUpdate(*values)
    }

    override fun onCancelled() {
        super.onCancelled()
    }

    /**
     * Every callback is invoked on the main thread, either from AsyncTask's main-thread hooks or
     * through mainHandler.
     */
    interface DownloadListener {
        fun downloadProgress(progress: Int)
        fun downlodedFile(file: File)
        fun onDownloadComplete(successful: Boolean, position: Int)
        fun status(downloading: Boolean)
    }
}
