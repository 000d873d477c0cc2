package gank.com.andriodgamesdk.utils;

public class MiitHelper {
    /**
     * Receives the device id once it is known.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
