package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x Lua-Java bridge (no Lua VM runs here): a call to a Lua global is
 * logged as function(value), which is all a Lua reply can be here.
 */
public class Cocos2dxLuaJavaBridge {

	/**
	 * Only logs; cocos2d-x calls the named Lua global with value.
	 */
	public static void callLuaGlobalFunctionWithString(String function, String value) {
		Log.i("Cocos2dxLuaJavaBridge", function + "(" + value + ")");
	}
}
