/*
 * The game's listeners, kept where the SDK's dialogs and activities can reach them.
 */
package gank.com.andriodgamesdk;

import com.renribex.sdkcommunication.listener.SdkCertificationListener;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkMenuListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;

/**
 * Static slots that read and write without synchronisation: PayActivity and SdkExitActivity read
 * whatever was stored last, so the pay and exit listeners must be set before those screens start.
 */
public class Delegate {
    public static SdkCertificationListener sdkCertificationListener;
    public static SdkInitListener sdkInitListener;
    public static SdkLoginListener sdkLoginListener;
    public static SdkMenuListener sdkMenuListener;
    public static SdkExitListener sdkExitListener;
    public static SdkPayListener sdkPayListener;
    /**
     * Has the same type as sdkLoginListener but is a separate slot; setting one does not fill the
     * other.
     */
    public static SdkLoginListener sdkErrorListener;
}
