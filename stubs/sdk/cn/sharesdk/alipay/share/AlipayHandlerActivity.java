/*
 * Stand-in for the share and sign-in SDK (not served here): the base of the activity that receives
 * the Alipay share result. The stand-in shares nothing through Alipay, so it is a plain activity.
 */
package cn.sharesdk.alipay.share;

import android.app.Activity;

public class AlipayHandlerActivity extends Activity {
}
