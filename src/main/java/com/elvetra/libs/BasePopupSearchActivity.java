/*
 * Abstract popup search screen: subclasses supply results and decide what opening a word or adding
 * a new one does. Every text change reloads the results into a WordListAdapter, created on the
 * first change and refreshed afterwards. Tapping a row opens that word; an enter or search action
 * opens the first row, or calls openAddWord when the list is empty; either way the screen then
 * closes.
 */
package com.elvetra.libs;

import app.adapter.WordListAdapter;
import app.helper.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProWord;

import java.util.ArrayList;

public abstract class BasePopupSearchActivity extends Activity {

	protected EditText searchInput;
	protected ImageView clearButton;
	protected ListView resultList;
	protected WordListAdapter adapter;
	/**
	 * Raw list; its items are cast to EntryProWord when chosen, so subclasses must fill it with
	 * that type.
	 */
	protected abstract ArrayList loadSearchResults();
	protected abstract void openAddWord();
	protected abstract void openSelectedWord(EntryProWord word);

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_popup_search);
		this.clearButton = this.findViewById(R.id.clearSearchInputBnt);
		this.searchInput = this.findViewById(R.id.searchInput);
		this.resultList = this.findViewById(R.id.popupSearchResult);
		this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				AppUtils.hideKeyboard(BasePopupSearchActivity.this, searchInput);
				final EntryProWord selectedWord = (EntryProWord) adapter.getItem(i);
				openSelectedWord(selectedWord);
				finish();
			}
		});
		this.clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
		this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The adapter exists only after the first text change, so an action before any
				// typing is consumed and does nothing.
				if (searchInput != null && adapter != null) {
					// A hardware enter sends a down and then an up event; the down is consumed and
					// only the up acts, so one press opens a word once.
					if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
						return true;
					}

					if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
						AppUtils.hideKeyboard(BasePopupSearchActivity.this, searchInput);
						// Example: with no results the add path runs; with results the first
						// adapter row is opened, whatever the typed text.
						if (adapter.getCount() == 0) {
							final String newWordName = searchInput.getText().toString();
							openAddWord();
						} else {
							final EntryProWord selectedWord = (EntryProWord) adapter.getItem(0);
							openSelectedWord(selectedWord);
						}
						finish();
						return true;
					}
				}
				// Every editor action is reported as handled, so the field never runs its default
				// action.
				return true;
			}
		});
		this.searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String word = s.toString();
				// Results come from the subclass on each change, including the change made by the
				// clear button.
				ArrayList words = loadSearchResults();
				if (adapter == null) {
					adapter = new WordListAdapter(BasePopupSearchActivity.this, words);
					resultList.setAdapter(adapter);
				} else {
					adapter.setWords(words);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		this.searchInput.requestFocus();
	}
}
