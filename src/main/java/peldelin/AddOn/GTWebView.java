package peldelin.AddOn;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

/** A dialog showing the page at GTActivity.s_sWebViewUrl; closing it lets the next one open. */
public class GTWebView extends Dialog
{
	public GTWebView(Context context)
	{
		super(context);
		WebView webView = new WebView(context);
		webView.loadUrl(GTActivity.s_sWebViewUrl);
		setContentView(webView);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				GTActivity.bShowingDialog = false;
			}
		});
	}
}
