/**
 *********************************************************************
 * 数独ソルバーメインクラス
 **********************************************************************
 */
public class XSudoku {

    /**
     * ************************************************
     * 数独ソルバー、メイン
     *            @param args
     **************************************************
     */
    public static void main(String[] args) {
        // Each pass builds a new frame from the same command-line arguments, so a replay starts
        // again from those arguments.
        for (;;) {
            MyFrame f = new MyFrame(args);

            f.setVisible(true);
            // Spins with no sleep or wait until the frame clears isPlaying.
            while (f.isPlaying) {
                // プレイが終わるまで待機
            }

            // A false continueFlag ends the process; otherwise the old frame is disposed and the
            // loop opens a new one.
            if (!f.continueFlag) {
                System.exit(0);
            }
            f.dispose();
            f = null;
        }
    }
}
