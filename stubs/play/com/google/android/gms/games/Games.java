// Stand-in for the games library's Games: no games service; keeps unlocked achievements and best scores, intents name the screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games
{
    public static final Object API = "games";
    public static final Object SCOPE_GAMES = "games.scope";

    /** Ids of the unlocked achievements (tests read and clear it). */
    public static final Set<String> UNLOCKED = new LinkedHashSet<>();
    /** Best submitted score of each leaderboard id (tests read and clear it). */
    public static final Map<String, Long> SCORES = new LinkedHashMap<>();

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games()
    {
    }

    public static final class AchievementsApi
    {
        public void unlock(GoogleApiClient client, String id)
        {
            checkConnected(client);
            UNLOCKED.add(id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client)
        {
            checkConnected(client);
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }

    public static final class LeaderboardsApi
    {
        /** Keeps the score if it beats the board's best. */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score)
        {
            checkConnected(client);
            Long best = SCORES.get(leaderboardId);
            if (best == null || score > best)
            {
                SCORES.put(leaderboardId, score);
            }
        }

        /** Names the board in extra "leaderboard" and its best score, if any, in extra "score". */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
        {
            checkConnected(client);
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboard", leaderboardId);
            Long best = SCORES.get(leaderboardId);
            if (best != null)
            {
                intent.putExtra("score", best.longValue());
            }
            return intent;
        }
    }

    private static void checkConnected(GoogleApiClient client)
    {
        if (client == null || !client.isConnected())
        {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
