/*
 * Downloads an image from the URL in params[0] into the public Downloads directory, under a name
 * built from params[1], while a horizontal progress dialog fills as bytes arrive. On success it
 * shows a toast and passes the full saved path to DetailsFragment.onDownloadSuccess. On any
 * exception it shows a failure toast and the fragment is not called. filePath holds only the
 * folder until the write finishes, and the file name is appended to it afterwards.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cylebex.timex_group.DetailsFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadSwatchTask extends AsyncTask<String, Integer, Boolean> {

    DetailsFragment fragment;
    ProgressDialog dialog;
    String filePath = "";

    public DownloadSwatchTask(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage("Downloading...");
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Log.e("url", "params[0] : "+ params[0]);
            Log.e("url", "params[1] : "+ params[1]);

            URL url = new URL(params[0]);
            // This connection only supplies the content length; the bytes themselves come from a
            // second stream opened by url.openStream.
            URLConnection conn = url.openConnection();
            conn.connect();

            String fileName = getUpdatedFileName(params[1]);
            // getContentLength returns -1 when the length is unknown; no progress is then
            // published and the bar stays at 0.
            int fileLength = conn.getContentLength();
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";

            File newFolder = new File(filePath);
            // mkdir creates only the last directory level and its result is unchecked, so a
            // failure shows up later as an exception from FileOutputStream.
            if(!newFolder.exists())
                newFolder.mkdir();

//       input stream to read file
            InputStream input = new BufferedInputStream(url.openStream());

//       Output stream to write file
            OutputStream output = new FileOutputStream(filePath+ fileName);

            byte data[] = new byte[1024];
            long total = 0;

            int count;
            // The percentage is computed in long arithmetic so total * 100 cannot overflow an int,
            // e.g. 51200 of 204800 bytes gives 25.
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                if (fileLength > 0)
                    publishProgress((int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            // Appended only after the write, so the fragment receives the full file path only when
            // the download succeeded.
            filePath += fileName;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Download", "error : " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        dialog.dismiss();
        if(isSuccess) {
            Toast.makeText(fragment.getActivity(), "Download successful.", Toast.LENGTH_SHORT).show();
            fragment.onDownloadSuccess(filePath);
        } else {
            Toast.makeText(fragment.getActivity(), "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    /**
     * Replaces characters that are awkward in file names with underscores and then appends ".jpg".
     * For example, "Oak 12.5 / Grey" becomes "Oak_12_5___Grey.jpg".
     */
    private String getUpdatedFileName(String fileName) {
        fileName = fileName.replace(" ", "_"); // Maps spaces to underscores
        fileName = fileName.replace("*", "_");
        fileName = fileName.replace("/", "_");
        fileName = fileName.replace(":", "_");
        fileName = fileName.replace("<", "_");
        fileName = fileName.replace(">", "_");
        fileName = fileName.replace("?", "_");
        fileName = fileName.replace("\\", "_");
        fileName = fileName.replace("|", "_");
        fileName = fileName.replace("+", "_");
        fileName = fileName.replace(",", "_");
        // Dots are replaced too, so an extension already present becomes part of the name, e.g.
        // "a.png" becomes "a_png.jpg".
        fileName = fileName.replace(".", "_");
        fileName = fileName.replace(";", "_");
        fileName = fileName.replace("=", "_");
        fileName = fileName.replace("[", "_");
        fileName = fileName.replace("]", "_");
        fileName += ".jpg"; // append the image extension
        return fileName;
    }
}
