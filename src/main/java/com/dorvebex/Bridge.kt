/*
 * Routes typed lookups, commands and Activity lifecycle callbacks from one static entry point to
 * every registered lane. Objects passed to add join lanes if they are ILane and activities if they
 * are IActivity. The get_*, Is and open calls ask lanes in registration order and return the first
 * non-null answer, or a default if none answers, while set, Do and on go to every lane. Every
 * lookup and command is also reported to every lane as a Do message through logMessage. Lifecycle
 * callbacks go to activities, and onDestroy empties both lists, so lanes must be added again
 * afterwards.
 */
package com.dorvebex

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import java.lang.reflect.Modifier
import org.json.JSONObject

object Bridge : IActivity {
    /**
     * Assigned only by set with the matching key and an ILane object; while non-null, toString
     * returns the default object string instead of JSON.
     */
    var game: ILane? = null
        private set

    /**
     * Holds the first Activity given to onCreate, and is cleared only when that same instance,
     * compared by identity, reaches onDestroy.
     */
    var activity: Activity? = null
        private set

    /**
     * MutableList.remove drops only the first equal entry, so an object added twice stays
     * registered once. An object that was never added is ignored.
     */
    fun remove(lane: Any) {
        lanes.remove(lane)
        activities.remove(lane)
    }

    /**
     * An object implementing both interfaces joins both lists, and one implementing neither is
     * ignored. There is no duplicate check, so adding an object twice makes it receive every
     * dispatch twice.
     */
    fun add(lane: Any) {
        if (lane is ILane) lanes.add(lane)
        if (lane is IActivity) activities.add(lane)
    }

    /**
     * get_string, get_long, get_int and Is work the same way. An empty key returns the default
     * before any lane is asked or anything is logged. Otherwise lanes are asked in order and the
     * first non-null result ends the loop: with lane A returning null and lane B returning 2.5,
     * the result is 2.5 and any later lane is never asked. With no lanes, or only null answers,
     * DEFAULT_DOUBLE is returned and have stays false.
     */
    fun get_double(key: String, int: Int, value: String?): Double {
        if (key.isEmpty()) return BridgeConstants.DEFAULT_DOUBLE
        var ret = BridgeConstants.DEFAULT_DOUBLE
        var have = false
        // A null value reaches lanes as "", so lanes never receive null here.
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.get_double(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }
        // The message is built after the loop so it carries the final result, and it is logged on
        // a miss too.
        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + ret
        // This suffix is added only when no lane answered, so lanes reading the log can tell a
        // default from a real answer.
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    fun get_float(key: String, int: Int, value: String?): Float {
        if (key.isEmpty()) return BridgeConstants.DEFAULT_FLOAT
        var ret = BridgeConstants.DEFAULT_FLOAT
        var have = false
        var vs = value ?: ""
        var msg = ""
        // Unlike the other getters, get_float also logs the key and value before asking lanes, so
        // each call sends two messages.
        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + vs
        logMessage(msg)
        for (lane in lanes) {
            val result = lane.get_float(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + ret
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    /**
     * This getter has no empty-key check, so an empty key is passed to lanes. A null result is
     * logged as "".
     */
    fun get_object(key: String, int: Int, value: String?): Any? {
        var ret: Any? = null
        var have = false
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.get_object(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + (ret ?: "")
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    /**
     * "" is both the empty-key result and the miss default; only the log suffix tells them apart.
     */
    fun get_string(key: String, int: Int, value: String?): String {
        if (key.isEmpty()) return ""
        var ret = ""
        var have = false
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.get_string(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + ret
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    fun get_long(key: String, int: Int, value: String?): Long {
        if (key.isEmpty()) return BridgeConstants.DEFAULT_LONG
        var ret = BridgeConstants.DEFAULT_LONG
        var have = false
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.get_long(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + ret
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    fun get_int(key: String, int: Int, value: String?): Int {
        if (key.isEmpty()) return BridgeConstants.DEFAULT_INT
        var ret = BridgeConstants.DEFAULT_INT
        var have = false
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.get_int(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + ret
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    fun Is(key: String, int: Int, value: String?): Boolean {
        if (key.isEmpty()) return false
        var ret = false
        var have = false
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.Is(key, int, vs)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + vs + b.a(byteArrayOf(), byteArrayOf()) + ret
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    /**
     * The parameter order differs from the getters (value before int), and the log message follows
     * that order.
     */
    fun open(key: String, value: String?, int: Int): Boolean {
        if (key.isEmpty()) return false
        var ret = false
        var have = false
        var vs = value ?: ""
        var msg = ""
        for (lane in lanes) {
            val result = lane.open(key, vs, int)
            if (result != null) {
                ret = result
                have = true
                break
            }
        }

        msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + vs +
            b.a(byteArrayOf(), byteArrayOf()) + int + b.a(byteArrayOf(), byteArrayOf()) + ret
        if (!have) msg = msg + b.a(byteArrayOf(), byteArrayOf())
        logMessage(msg)
        return ret
    }

    fun set(key: String, int: Int, result: Boolean, value: String, obj: Any?) {
        if (key.isEmpty()) return
        var vs = value
        var msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + result + b.a(byteArrayOf(), byteArrayOf()) + vs +
            b.a(byteArrayOf(), byteArrayOf()) + (obj ?: "")
        logMessage(msg)
        // The key test ignores case. When it matches and obj is an ILane, obj becomes game and a
        // Do with another key goes to all lanes, but set itself is not forwarded. If the key
        // matches but obj is not an ILane, the else branch forwards set to lanes.
        if (b.a(byteArrayOf(), byteArrayOf()).equals(key, true) && obj is ILane) {
            game = obj
            Do(b.a(byteArrayOf(), byteArrayOf()), int, result, vs)
        }
        else {
            for (lane in lanes) {
                lane.set(key, int, result, vs, obj)
            }
        }
    }

    /**
     * Lanes get the log message from logMessage first, then the Do call itself.
     */
    fun Do(key: String, int: Int, result: Boolean, value: String?) {
        if (key.isEmpty()) return
        var vs = value ?: ""
        var msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + int +
            b.a(byteArrayOf(), byteArrayOf()) + result + b.a(byteArrayOf(), byteArrayOf()) + vs
        logMessage(msg)
        for (lane in lanes) {
            lane.Do(key, int, result, vs)
        }
    }

    fun on(key: String, int: Int, value: String?) {
        if (key.isEmpty()) return
        var vs = value ?: ""
        // Only the key and value are logged here; int is passed to lanes but left out of the
        // message.
        var msg = b.a(byteArrayOf(), byteArrayOf()) + key + b.a(byteArrayOf(), byteArrayOf()) + vs
        logMessage(msg)
        for (lane in lanes) {
            lane.on(key, int, vs)
        }
    }

    override fun onCreate(activity: Activity) {
        // Only the first Activity is kept, but callbacks still go to lanes for every Activity
        // passed in.
        if (this.activity == null) this.activity = activity
        for (lane in activities) {
            lane.onCreate(activity)
        }
    }

    override fun onDestroy(activity: Activity) {
        // Lanes are told before the lists are cleared, so every registered IActivity sees
        // onDestroy.
        for (lane in activities) {
            lane.onDestroy(activity)
        }
        // The next launcher registers its own lanes and becomes the activity.
        lanes.clear()
        activities.clear()
        // A different Activity being destroyed leaves the stored one in place.
        if (this.activity === activity) this.activity = null
    }

    override fun onPause(activity: Activity) {
        for (lane in activities) {
            lane.onPause(activity)
        }
    }

    override fun onRestart(activity: Activity) {
        for (lane in activities) {
            lane.onRestart(activity)
        }
    }

    override fun onResume(activity: Activity) {
        for (lane in activities) {
            lane.onResume(activity)
        }
    }

    override fun onStart(activity: Activity) {
        for (lane in activities) {
            lane.onStart(activity)
        }
    }

    override fun onStop(activity: Activity) {
        for (lane in activities) {
            lane.onStop(activity)
        }
    }

    override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        for (lane in activities) {
            lane.onWindowFocusChanged(activity, hasFocus)
        }
    }

    override fun toString(): String {
        if (game != null) return super.toString()
        var ret = JSONObject()
        // Each lane writes its entries into the shared object before buildApiMap runs.
        // JSONObject.put replaces existing values, so a lane entry stored under the same name as
        // the API map is overwritten.
        for (lane in lanes) {
            lane.makeJson(ret)
        }
        buildApiMap(ret)
        return ret.toString()
    }

    private fun buildApiMap(ret: JSONObject) {
        // Describes Bridge's own public API, found by reflection
        var api = JSONObject()
        api.put(b.a(byteArrayOf(), byteArrayOf()), Bridge::class.java.name)
        for (f in Bridge::class.java.fields) {
            // Kotlin's infix and binds tighter than !=, so this tests the STATIC modifier bit.
            if (f.type.name == Bridge::class.java.name && f.modifiers and Modifier.STATIC != 0) {
                // Every matching field is stored under the same key, and put replaces, so only the
                // last matching field name remains.
                api.put(b.a(byteArrayOf(), byteArrayOf()), f.name)
            }
        }
        // getMethods returns public methods, including inherited ones such as those of Object, in
        // no guaranteed order.
        for (m in Bridge::class.java.methods) {
            var type = m.returnType.name
            var count = m.genericParameterTypes.size
            // A method whose first parameter is an Activity, such as the lifecycle overrides, is
            // skipped.
            var have = (m.genericParameterTypes.isNotEmpty() && m.genericParameterTypes[0] == Activity::class.java)
            if (!have
                && m.name != b.a(byteArrayOf(), byteArrayOf())
                && m.name != b.a(byteArrayOf(), byteArrayOf())
                && m.name != b.a(byteArrayOf(), byteArrayOf())
                ) {
                var key = ""
                // The first matching test wins. Parameter count and the type at index 1 separate
                // methods with the same return type: Is(String, Int, String?) has Int at index 1,
                // while open(String, String?, Int) has String. The last three tests match by
                // parameter count alone: on has 3 parameters, Do 4 and set 5, each with Int
                // second.
                if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true)) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true)) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true)) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true)) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true) && count == 3) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true)) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true) && count == 3 && m.genericParameterTypes[1] == String::class.java) key = b.a(byteArrayOf(), byteArrayOf())
                else if (type.contains(b.a(byteArrayOf(), byteArrayOf()), true) && count == 3 && m.genericParameterTypes[1] == Int::class.java) key = b.a(byteArrayOf(), byteArrayOf())
                else if (count == 3 && m.genericParameterTypes[1] == Int::class.java) key = b.a(byteArrayOf(), byteArrayOf())
                else if (count == 4 && m.genericParameterTypes[1] == Int::class.java) key = b.a(byteArrayOf(), byteArrayOf())
                else if (count == 5 && m.genericParameterTypes[1] == Int::class.java) key = b.a(byteArrayOf(), byteArrayOf())
                // A method that matches no test leaves key empty and is skipped. If two methods
                // map to the same key, the one listed later overwrites the earlier one.
                if (!TextUtils.isEmpty(key)) api.put(key, m.name)
            }
        }
        ret.put(b.a(byteArrayOf(), byteArrayOf()), api)
    }

    private fun logMessage(msg: String) {
        for (lane in lanes) {
            // This calls each lane's Do directly rather than Bridge.Do, so a logged message is not
            // logged again. Every lane gets it at Log.INFO with result false, and with no lanes
            // the message is dropped.
            lane.Do(b.a(byteArrayOf(), byteArrayOf()), Log.INFO, false, msg)
        }
    }

    /**
     * Both lists are iterated directly during every dispatch, so adding or removing from inside a
     * lane callback would throw ConcurrentModificationException.
     */
    private val lanes = mutableListOf<ILane>()
    private val activities = mutableListOf<IActivity>()

    val VERSION_NAME: String = b.a(byteArrayOf(), byteArrayOf())

    /**
     * Runs once, on the object's first access, after the property initializers above.
     */
    init {
        // Is() is false for an empty key, so these calls never run
        if (Is("", 0, "")) {
            on("", 0, "")
            Do("", 0, false, "")
            open("", "", 0)
            get_int("", 0, "")
            get_string("", 0, "")
            get_long("", 0, "")
            get_float("", 0, "")
            get_double("", 0, "")
            get_object("", 0, "")
            set("", 0, false, "", null)
        }
    }
}
