/*
 * Stand-in for the cocos2d-x Lua bridge (the host engine, not rebuilt here). It plays the game's
 * Lua side: each call is printed as "lua <id> <- <value>" and handed to the Java function that a
 * run or test registered under that id, if any.
 */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public final class Cocos2dxLuaJavaBridge {
    public interface LuaFunction {
        void call(String value);
    }

    private static final Map<Integer, LuaFunction> FUNCTIONS = new HashMap<Integer, LuaFunction>();

    private Cocos2dxLuaJavaBridge() {
    }

    public static void register(int luaFunctionId, LuaFunction function) {
        FUNCTIONS.put(luaFunctionId, function);
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua " + luaFunctionId + " <- " + value);
        LuaFunction function = FUNCTIONS.get(luaFunctionId);
        if (function != null) {
            function.call(value);
        }
        return 0;
    }
}
