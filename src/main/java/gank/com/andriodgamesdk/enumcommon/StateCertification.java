/*
 * Three certification states, UNCERT, TEEN and ADULT; their ordinals follow this declared order.
 */
package gank.com.andriodgamesdk.enumcommon;

public enum StateCertification {
    UNCERT, TEEN, ADULT
}
