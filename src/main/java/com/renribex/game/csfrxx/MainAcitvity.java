/*
 * Base Unity activity that stops the soft keyboard from moving the game view and carries messages
 * between Unity and Java. Calls from the game enter through HandleUnityCall and pass to
 * MainHandleUnityCall, which does nothing here and is meant to be overridden by a subclass.
 * Results go back to Unity as one JSON string through unityCallback.
 */
package com.renribex.game.csfrxx;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Iterator;
import java.util.TreeMap;

public class MainAcitvity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set again on each resume, as well as in onStart, so the keyboard neither resizes nor
        // pans the Unity view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void HandleUnityCall(String message){
        MainHandleUnityCall(message);
    }

    /**
     * Hook for subclasses. It is empty here, so a message is dropped unless a subclass overrides
     * this method.
     */
    public void MainHandleUnityCall(String message){

    }

    // Builds a flat JSON object from the map entries and sends it to Unity
    protected void unityCallback(TreeMap<String,String> treeMap)
    {
        String str_json = "";
        Iterator<String> iterator = treeMap.keySet().iterator();

        // index counts the entries handled so far. The last entry, where index equals the map
        // size, gets no trailing comma. TreeMap gives the keys in ascending order, so {b=2, a=1}
        // builds "a":"1", then "b":"2" and is sent as {"a":"1","b":"2"}. An empty map sends {}.
        for(int index = 0;iterator.hasNext();) {
            index++;
            String key = iterator.next();
            Log.e("BiaoGan", "index : " + index);

            if(index == treeMap.size()) {
                str_json += "\"" + key + "\":\"" + treeMap.get(key) + "\"";
                continue;
            }
            str_json += "\"" + key + "\":\"" + treeMap.get(key) + "\",";
        }

        Log.e("SDK","str : "+str_json);

        // Delivers the wrapped string to the SDKCallLua method of the SDKHelper GameObject in
        // Unity.
        UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{" + str_json + "}");
    }
}
