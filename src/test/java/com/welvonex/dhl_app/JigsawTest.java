/*
 * Checks the jigsaw flow against the test server: the heading screen, a puzzle's leaderboard,
 * solving the puzzle and the time that gets stored. heading opens MainActivityGame and waits for
 * its content; a card tap gives the leaderboard intent; solve starts PuzzleActivity, moves the
 * main looper clock forward by the given seconds, then taps tiles into order; leaders waits for
 * the board's fetch dialog to close and reads each row. The tests check that a first solve joins
 * the board, that a slower solve keeps the earlier best, and what happens offline, where the
 * heading comes from the cache and no time is sent.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jigsaw heading, a puzzle's leaderboard, playing it and submitting the time. */
public class JigsawTest extends AppTestBase {

    @Test
    public void pickAPuzzlePlayItAndJoinItsLeaderboard() throws Exception {
        enterEvent("asha.rao@example.com", "asha123");
        MainActivityGame game = heading();
        assertEquals("Solve a puzzle as fast as you can.", text(game.findViewById(R.id.txtMessage)));
        click(game, R.id.cv_build);
        // The board is built through a controller, not start, so the test can pause it and resume
        // it around the puzzle.
        ActivityController<JigsawLeaderboard> board = Robolectric.buildActivity(JigsawLeaderboard.class, next(game)).setup();
        assertEquals(asList("Ben Okafor 95 Seconds", "Chen Li 120 Seconds"), leaders(board.get()));

        click(board.get(), R.id.txtPlay);
        board.pause();
        // 7 simulated seconds pass before the solve, which is why the timer reads "7 Seconds" and
        // the new row reads 7.
        PuzzleActivity puzzle = solve(next(board.get()), 7);
        waitFor(puzzle::isFinishing);
        assertEquals("Score submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("7 Seconds", text(puzzle.timerValue));
        // After resume the board shows the new time first: rows are ordered by ascending seconds
        // (7, 95, 120).
        board.resume();
        assertEquals(asList("Asha Rao 7 Seconds", "Ben Okafor 95 Seconds", "Chen Li 120 Seconds"), leaders(board.get()));
    }

    @Test
    public void aSlowerSolveKeepsTheBestTime() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        MainActivityGame game = heading();
        click(game, R.id.cv_build);
        JigsawLeaderboard board = start(JigsawLeaderboard.class, next(game));
        // This waits for the first fetch to finish before play is tapped, so the board read at the
        // end is the refreshed one.
        leaders(board);
        click(board, R.id.imgPlay);
        PuzzleActivity puzzle = solve(next(board), 200);
        waitFor(puzzle::isFinishing);
        // 200 seconds is slower than Ben Okafor's stored 95, so a fresh board from the same intent
        // still lists 95.
        assertEquals(asList("Ben Okafor 95 Seconds", "Chen Li 120 Seconds"), leaders(start(JigsawLeaderboard.class, board.getIntent())));
    }

    @Test
    public void offlineTheHeadingComesFromTheLastFetchAndNoTimeIsSent() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        MainActivityGame game = heading();
        click(game, R.id.cv_art);
        // The intent from the art card is kept so the leaderboard can be opened again once
        // offline.
        Intent open = next(game);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        game = start(MainActivityGame.class, null);
        assertEquals("Jigsaw Puzzles", text(game.findViewById(R.id.txtTitle)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.lldata).getVisibility());
        JigsawLeaderboard board = start(JigsawLeaderboard.class, open);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        click(board, R.id.txtPlay);
        // Clearing toasts here means the next check only passes if the puzzle itself reports the
        // missing connection.
        ShadowToast.reset();
        PuzzleActivity puzzle = solve(next(board), 30);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // With no connection the time isn't sent: the puzzle stays open and its result image stays
        // visible.
        assertFalse(puzzle.isFinishing());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.iv_puzzle_result_image).getVisibility());
    }

    /** Opens the jigsaw screen the way the Activities tile does and waits for its heading. */
    private static MainActivityGame heading() throws Exception {
        final MainActivityGame game = start(MainActivityGame.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityGame.class));
        waitFor(() -> game.findViewById(R.id.lldata).getVisibility() == View.VISIBLE);
        assertEquals("Jigsaw Puzzles", text(game.findViewById(R.id.txtTitle)));
        return game;
    }

    /** Waits for the leaderboard fetch and reads each row as "name score". */
    private static List<String> leaders(JigsawLeaderboard board) throws Exception {
        // getLatestDialog must already exist (the fetch's dialog); this returns once that dialog
        // is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = board.findViewById(R.id.rlLeaderboard);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            rows.add(text(r.findViewById(R.id.tv_name)) + " " + text(r.findViewById(R.id.tv_score)));
        }
        return rows;
    }

    /** After the given seconds, taps pairs of tiles until every piece is in its place. */
    private static PuzzleActivity solve(Intent intent, int seconds) {
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        PuzzleActivity puzzle = start(PuzzleActivity.class, intent);
        // Advancing the main looper by the given time runs the puzzle's timer callbacks as if
        // those seconds had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // order[slot] is the piece in each of the 12 slots. Each pair of taps is meant to swap two
        // pieces. For order {1,0,2,…}, slot 0 finds piece 0 at index 1 and taps parts[0] and then
        // parts[1]; after the swap, slot 1 already matches. Each swap moves only the current slot
        // and a later one, so earlier slots stay solved.
        for (int slot = 0; slot < 12; slot++) {
            if (puzzle.order[slot] == slot) continue;
            // Boxing is needed because asList on an int[] gives a one-element List<int[]>, and
            // indexOf would then always return -1.
            int from = asList(box(puzzle.order)).indexOf(slot);
            tap(puzzle.parts[slot]);
            tap(puzzle.parts[from]);
        }
        return puzzle;
    }

    private static void tap(View tile) {
        // Down at 0 ms and up at 50 ms at the same point (10,10) make a short tap with no
        // movement.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0);
        tile.dispatchTouchEvent(down);
        tile.dispatchTouchEvent(up);
    }

    private static Integer[] box(int[] a) {
        Integer[] b = new Integer[a.length];
        for (int i = 0; i < a.length; i++) b[i] = a[i];
        return b;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
