package com.obbevel.playservice;

/**
 * The game's side of the Play Games service: the host that runs the game hands in an
 * implementation.
 */
public interface IGooglePlayService {

    enum AchievementSubType {
        SCORE, POINTS, GAME_COUNT, REVIVE_COUNT
    }

    enum AchievementType {
        SCORE_100, SCORE_500, SCORE_1000, SCORE_2500, SCORE_5000,
        COLLECT_100_20_POINTS, COLLECT_100_40_POINTS, COLLECT_100_60_POINTS,
        PLAY_50_GAMES, PLAY_100_GAMES, PLAY_250_GAMES, PLAY_500_GAMES,
        REVIVE, REVIVE_10_TIMES, REVIVE_25_TIMES, REVIVE_50_TIMES, REVIVE_100_TIMES
    }

    /**
     * ACTUAL unlocks at once; INCREMENT adds steps to an incremental achievement.
     */
    enum UnlockType {
        ACTUAL, INCREMENT
    }

    enum LeaderboardType {
        SCORE
    }

    /**
     * The game passes 9001 for the leaderboard and 9002 for achievements, as the tests record.
     */
    void showUi(int requestCode);

    void submitScore(LeaderboardType type, int score);

    /**
     * With ACTUAL the game passes -1 as steps. With INCREMENT it passes the number of steps to
     * add.
     */
    void unlockAchievement(AchievementType type, UnlockType unlockType, int steps);
}
