/*
 * Receives the side menu's taps on its user and customer-service buttons.
 */
package gank.com.andriodgamesdk.callback;

public interface OnSideMenuClickLister {
    void clickUser();

    void clickContact();
}
