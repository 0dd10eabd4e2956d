/*
 * Handles the buy button of the locked-skill dialog. With at least requiredCoins it subtracts them
 * through UserPrefs.addCoin, marks the chosen skill with 1 percent, reopens it through
 * handleClick, rebinds and saves the lesson, then dismisses; otherwise it only shows a message.
 * The balance comes from UserData when logged in, else from UserPrefs.
 */
package lesson.ui;

import app.bookmark.BookmarkDatabase;
import app.helper.DialogHelper;
import app.helper.UserPrefs;
import reward.RewardHelper;

import android.content.Context;
import android.content.DialogInterface;

import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;

final class CoinPurchaseListener implements DialogInterface.OnClickListener {

    final int skill;
    final LessonRowView row;
    final int requiredCoins;

    CoinPurchaseListener(LessonRowView row, int skill) {
        this.row = row;
        // Must agree with unlockPrice in LessonRowView.handleClick and the 5 given to the get_coin
        // label in showLockedDialog, which are set separately.
        this.requiredCoins = 5;
        this.skill = skill;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int coins = UserData.isLogin(row.context) ?
                UserData.getUserData(row.context).coin :
                UserPrefs.getCoin(row.context);

        if (coins < requiredCoins) {
            DialogHelper.showMessage(R.string.no_coin, row.context);
            return;
        }
        // Pay for unlocking the skill
        Context context = row.context;
        int rewardValue = RewardHelper.rewardValue;
        int coin = -requiredCoins;
        UserPrefs.addCoin(context, coin);
        // The percent is set before handleClick so its unlock check, which accepts non-zero
        // progress in the skill, sees the purchase; bind afterwards redraws the wheels.
        switch (skill) {
            case R.id.listeningButton:
                row.lesson.setPercentListen(1);
                break;
            case R.id.readingButton:
                row.lesson.setPercentRead(1);
                break;
            case R.id.talkButton:
                row.lesson.setPercentTalk(1);
                break;
            case R.id.gameButton:
                row.lesson.setPercentGame(1);
                break;
        }
        //Request to open for the first time.
        row.handleClick(skill);

        //Update the data for current lesson
        //and refresh the view too
        row.bind(row.lesson, row.position);

        //Save the data.
        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(row.context);
        bookmarkDatabase.saveLesson(row.lesson);
        bookmarkDatabase.close();
        dialog.dismiss();
    }
}
