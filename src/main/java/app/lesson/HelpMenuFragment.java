/*
 * Shows the help menu, where each of six text rows opens a help screen when tapped. The fragment
 * is its own click listener: onClick maps the tapped row's id to an intent and starts it. The
 * intro row opens AppIntroduce with FLAG_ACTIVITY_CLEAR_TOP, and the others open
 * HelpDetailActivity with an integer "type" extra.
 */
package app.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvetra.mexu.AppIntroduce;
import com.elvetra.mexu.HelpDetailActivity;
import com.elvetra.mexu.R;

public class HelpMenuFragment extends Fragment implements View.OnClickListener {
	
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_help_menu, container, false);
		
		// Every row routes to the same onClick, which tells the rows apart by view id.
		rootView.findViewById(R.id.intro_textview).setOnClickListener(this);
		rootView.findViewById(R.id.lesson_textview).setOnClickListener(this);
		rootView.findViewById(R.id.listening_textview).setOnClickListener(this);
		rootView.findViewById(R.id.listen_speak_textview).setOnClickListener(this);
		rootView.findViewById(R.id.speaking_textview).setOnClickListener(this);
		rootView.findViewById(R.id.learning_textview).setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The type values match those that LessonPlayFragment's help button sends (3 lesson
		// player, 4 listening, 0 lesson, 1 speaking quiz); 2 is sent only from here.
		switch (v.getId()) {
		case R.id.intro_textview:
			intent = new Intent(getActivity(), AppIntroduce.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.lesson_textview:
			intent = new Intent(getActivity(), HelpDetailActivity.class);
			intent.putExtra("type", 3);
			break;
		case R.id.listening_textview:
			intent = new Intent(getActivity(), HelpDetailActivity.class);
			intent.putExtra("type", 4);
			break;
		case R.id.listen_speak_textview:
			intent = new Intent(getActivity(), HelpDetailActivity.class);
			intent.putExtra("type", 0);
			break;
		case R.id.speaking_textview:
			intent = new Intent(getActivity(), HelpDetailActivity.class);
			intent.putExtra("type", 1);
			break;
		case R.id.learning_textview:
			intent = new Intent(getActivity(), HelpDetailActivity.class);
			intent.putExtra("type", 2);
			break;
		}
		
		// A view id outside the six cases leaves intent null, so nothing is started.
		if (intent != null){
			startActivity(intent);
		}
	}
}
