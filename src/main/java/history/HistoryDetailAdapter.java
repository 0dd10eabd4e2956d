/*
 * Binds each ChatMessage to one row whose root must be a TextView, since getView casts the
 * inflated view to TextView.
 */
package history;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetra.mexu.R;

import java.util.ArrayList;

import model.ChatMessage;

/**
 * The lines of one saved conversation: the user's own on the right, the partner's on the left.
 */
public class HistoryDetailAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<ChatMessage> messages;

    public HistoryDetailAdapter(Activity activity, ArrayList<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Messages carry no id of their own, so the position stands in for one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.history_detail_row, parent, false));
        ChatMessage message = messages.get(position);
        line.setText(message.getMessage());
        // Gravity and background are set on every bind, because a recycled row keeps the side and
        // color of the line it showed before.
        line.setGravity(message.isMine() ? Gravity.END : Gravity.START);
        line.setBackgroundResource(message.isMine() ? R.color.chat_line_mine : R.color.chat_line_partner);
        return line;
    }
}
