/*
 * Immutable-by-use record of one analytics occurrence: a Type category, a key name and a value,
 * all set by the constructor and only read afterwards.
 */
package com.obbevel.firebase;

public class Event {

    public enum Type {
        SCORE_EVENT,
        TOTAL_SCORE_EVENT,
        REWARD_EVENT,
        PLAY_SERVICE_CLICK_EVENT,
        ACHIEVEMENT_CLICK_EVENT,
        LEADERBOARD_CLICK_EVENT,
        RETRY_CLICK_EVENT,
        RESURRECT_CLICK_EVENT,
        POINT10_COLLECTED_EVENT,
        POINT20_COLLECTED_EVENT,
        POINT40_COLLECTED_EVENT,
        POINT60_COLLECTED_EVENT
    }

    private Type type;
    private String name;
    /**
     * Untyped on purpose of use: GameWorld passes int scores and counts (boxed to Integer),
     * Boolean click flags and a String reward label.
     */
    private Object value;

    public Event(Type type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
