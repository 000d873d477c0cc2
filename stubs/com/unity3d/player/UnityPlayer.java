/*
 * Stand-in for the Unity engine: a message to a game object is printed as "object method message".
 */
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println(object + " " + method + " " + message);
    }
}
