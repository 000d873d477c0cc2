/*
 * A request's listener and the class its JSON answer is parsed into.
 */
package gank.com.andriodgamesdk.net.listener;

public class DisposeDataHandle {
    public final DisposeDataListener mListener;
    public final Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }
}
