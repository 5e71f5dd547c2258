/*
 * Fetches one CMS page by id through CmsPageService. On result 1 it wraps the returned text in a
 * minimal html and body shell and loads it into the WebView of CMSActivity. Any other result shows
 * the text in a dialog. A progress dialog covers the request.
 */
package com.lannelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.lannelix.comman.AppUtils;
import com.lannelix.service.CmsPageService;

public class LoadCmsTask extends AsyncTask<Void, Void, Integer> {

    final CMSActivity cmsActivity;
    private ProgressDialog progressDialog = null;
    private Activity activity;
    private String pageId;
    private CmsPageService cmsService;

    public LoadCmsTask(CMSActivity cmsActivity, Activity activity, String pageId) {
        this.cmsActivity = cmsActivity;
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        cmsService = new CmsPageService(this.activity);
        return cmsService.executeWebservice(pageId);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result == 1) {

            // The page content arrives through getMessage, the same accessor that carries error
            // text, so its meaning depends on the result code.
            String htmlPage = "<html><body>" + cmsService.getMessage() + "</body></html>";
            // The content is placed as-is between the tags, so any markup in it is rendered by the
            // WebView.
            cmsActivity.webView.loadData(htmlPage, "text/html", null);

        } else {
            AppUtils.displayDialog(activity.getResources().getString(R.string.app_name),
                    cmsService.getMessage(),
                    activity, false);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.tag_pleaseWait), true, true);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
