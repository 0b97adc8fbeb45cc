package gts.exchangecode;

import org.cocos2dx.lib.Cocos2dxMessages;

import peldelin.AddOn.GTNetManager;

/**
 * Asks the studio's server about an exchange code or the payment outlet, and hands its answer to
 * the engine under the same message type; the answer is empty when the server refuses.
 */
public class ExchangeCode
{
	public static final String scExchangeUrl = "http://stats.example/log/server/exchange.php";
	public static final String scPaymentOutletUrl = "http://stats.example/log/server/payment.php";

	public void exchange(String sCode, String sChannelId)
	{
		ask(90000, scExchangeUrl + "?code=" + GTNetManager.encode(sCode)
				+ "&channel=" + GTNetManager.encode(sChannelId));
	}

	public void paymentOutlet(String sContent)
	{
		ask(90001, scPaymentOutletUrl + "?content=" + GTNetManager.encode(sContent));
	}

	private void ask(final int nType, final String sUrl)
	{
		new Thread() {
			public void run() {
				byte[] answer = GTNetManager.request(sUrl, null);
				Cocos2dxMessages.SendMessgesS(nType, answer == null ? "" : new String(answer));
			}
		}.start();
	}
}
