package com.welrolix.app.call;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.SearchEntry;
import com.welrolix.app.R;
import com.welrolix.app.adapter.CallRecordAdapter;
import com.welrolix.app.adapter.ContactAdapter;
import com.welrolix.app.adapter.ContactAdapter2;
import com.welrolix.app.adapter.ContactListAdapter2;
import com.welrolix.app.adapter.FilterableContacts;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.tools.RecordManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sqw.max.MaxApplication;

/**
 * The "call" tab of the main screen: keypad, call records, contacts and favourites.
 */
public class MaxVoipDialPanel extends Fragment {
	public static View panelView;
	public static View dialKeyboard;

	/** The keypad (the same view as panelView and dialKeyboard). */
	public DialPad dialPanel;
	Context context;
	EditText numberInput;
	EditText searchInput;
	RecordManager recordManager;
	CallRecordAdapter recordAdapter;
	ContactAdapter favoriteAdapter;
	ContactListAdapter2 contactAdapter;
	ContactAdapter2 searchAdapter;
	/** Keypad matches, written by SearchThread and shown by SearchResultHandler. */
	List searchResults = new ArrayList();
	FilterableContacts filterAdapter;
	ArrayList contactList = new ArrayList();
	/** The SearchEntry rows of the contacts, and the copy the keypad search runs over. */
	List allContacts = Collections.synchronizedList(new ArrayList());
	List matchContacts = Collections.synchronizedList(new ArrayList());
	ListView contactsListView;
	View noResultView;
	TextView letterHintView;
	Handler hintHandler = new Handler();
	HideHintTask hideHintTask = new HideHintTask(this, (byte) 0);
	Handler uiHandler = new DialPanelHandler(this);
	TextView confirmButton;
	boolean deleting;
	int pendingDeleteCount;
	boolean numberTooLongShown;

	private Handler contactsHandler;
	private ContactChangeReceiver receiver;
	private CallRecordObserver recordObserver;
	private View topBar, deleteBar, searchLayout, recordEmpty, favoriteEmpty, contactEmpty;
	/** Records, contacts and favourites, with their tab labels. */
	private View[] pages;
	private TextView[] tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.call_dial_panel, container, false);
		dialPanel = (DialPad) view.findViewById(R.id.dial_pad);
		panelView = dialKeyboard = dialPanel;
		topBar = view.findViewById(R.id.top_bar);
		deleteBar = view.findViewById(R.id.delete_bar);
		confirmButton = (TextView) view.findViewById(R.id.confirm);
		searchLayout = view.findViewById(R.id.search_layout);
		noResultView = view.findViewById(R.id.no_result);
		recordEmpty = view.findViewById(R.id.record_empty);
		favoriteEmpty = view.findViewById(R.id.favorite_empty);
		contactEmpty = view.findViewById(R.id.contact_empty);
		letterHintView = (TextView) view.findViewById(R.id.letter_hint);
		pages = new View[] { view.findViewById(R.id.record_layout), view.findViewById(R.id.contact_layout),
				view.findViewById(R.id.favorite_layout) };
		tabs = new TextView[] { (TextView) view.findViewById(R.id.recordTv), (TextView) view.findViewById(R.id.contactTv),
				(TextView) view.findViewById(R.id.favoriteTv) };

		View.OnClickListener keypad = new KeypadClickListener(this);
		for (int id : new int[] { R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout, R.id.five_layout,
				R.id.six_layout, R.id.seven_layout, R.id.eight_layout, R.id.nine_layout, R.id.mi_layout, R.id.zero_layout,
				R.id.jing_layout }) {
			view.findViewById(id).setOnClickListener(keypad);
		}
		View.OnClickListener actions = new ActionClickListener(this);
		for (int id : new int[] { R.id.add_contactIv, R.id.chooseAll, R.id.confirm, R.id.delBtn, R.id.switchBtn,
				R.id.callBtn, R.id.new_people, R.id.add_to_exit_people, R.id.delAll, R.id.top_del }) {
			view.findViewById(id).setOnClickListener(actions);
		}
		view.findViewById(R.id.delBtn).setOnLongClickListener(new ClearNumberLongClickListener(this));
		for (TextView tab : tabs) {
			tab.setOnClickListener(new TabClickListener(this));
		}

		ListView searchList = (ListView) view.findViewById(R.id.search_list);
		searchAdapter = new ContactAdapter2(context, searchList);
		searchList.setAdapter(searchAdapter);
		numberInput = (EditText) view.findViewById(R.id.numberInput);
		numberInput.addTextChangedListener(new SearchTextWatcher(this));

		recordManager = RecordManager.getInstance(context);
		recordManager.setHandler(uiHandler);
		ListView recordList = (ListView) view.findViewById(R.id.record_list);
		recordAdapter = new CallRecordAdapter(context, recordManager.getDisplayList(), recordList, uiHandler,
				recordManager.getRecordsByKey());
		recordList.setAdapter(recordAdapter);
		ListView favoriteList = (ListView) view.findViewById(R.id.favorite_list);
		favoriteAdapter = new ContactAdapter(context, recordManager.getGroups(), favoriteList);
		favoriteList.setAdapter(favoriteAdapter);

		contactsListView = (ListView) view.findViewById(R.id.contactsListView);
		contactAdapter = new ContactListAdapter2(context, contactList);
		contactsListView.setAdapter(contactAdapter);
		AbsListView.OnScrollListener scroll = new ContactsScrollListener(this);
		contactsListView.setOnScrollListener(scroll);
		favoriteList.setOnScrollListener(scroll);
		searchList.setOnScrollListener(scroll);
		((SideIndexBar) view.findViewById(R.id.side_index)).setListener(new IndexClickListener(this));
		searchInput = (EditText) view.findViewById(R.id.searchInput);
		searchInput.addTextChangedListener(new DialTextWatcher(this));
		searchInput.setOnClickListener(new PanelVisibilityClickListener(this));

		contactsHandler = new ContactsHandler(this);
		ContactManager.getInstance(context).addHandler(contactsHandler);
		contactsHandler.sendEmptyMessage(205);
		receiver = new ContactChangeReceiver(this);
		IntentFilter filter = new IntentFilter("sqw_contact_loaded_action");
		filter.addAction("sqw_add_record_action");
		filter.addAction("sqw_update_record_action");
		filter.addAction("sqw_match_contact_loaded_action");
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		// The keypad search copies the contacts once: from the loader's broadcast, or now when they are loaded.
		if (!MaxApplication.getInstance().contactsLoaded) {
			ContactManager.getInstance(context).startLoading();
		} else {
			onMatchContactsLoaded();
		}
		recordObserver = new CallRecordObserver(this, uiHandler);
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, recordObserver);
		recordManager.startLoad();
		showRecords();
		return view;
	}

	@Override
	public void onDestroyView() {
		ContactManager.getInstance(context).removeHandler(contactsHandler);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		context.unregisterReceiver(receiver);
		context.getContentResolver().unregisterContentObserver(recordObserver);
		super.onDestroyView();
	}

	void dialNumber() {
		CallLauncher.startCall(context, numberInput.getText().toString());
	}

	/** Runs on SearchThread: the contacts whose number, keypad spelling or initials match the digits. */
	void searchContacts(String text) {
		List found = new ArrayList();
		if (text.length() > 0) {
			for (Object item : new ArrayList(matchContacts)) {
				SearchEntry entry = (SearchEntry) item;
				if (entry.number.contains(text) || entry.keypadDigits.startsWith(text)
						|| entry.keypadInitials.startsWith(text)) {
					found.add(entry);
				}
			}
		}
		searchResults = found;
	}

	void showSearchResults() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	void hideSearchResults() {
		searchLayout.setVisibility(View.GONE);
	}

	/** The SearchEntry rows are built: copy them for the keypad search off the main thread. */
	void onMatchContactsLoaded() {
		new Thread(new ContactLoadTask(this)).start();
	}

	void resetMatchState() {
		searchResults = new ArrayList();
	}

	void onContactsScrolled() {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	void onLetterIndexTouched() {
		onContactsScrolled();
	}

	void showRecords() {
		showPage(0);
	}

	void showContacts() {
		showPage(1);
	}

	void showFavorites() {
		showPage(2);
	}

	private void showPage(int index) {
		for (int i = 0; i < pages.length; i++) {
			pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			tabs[i].setTextColor(i == index ? 0xffdb5906 : Color.DKGRAY);
		}
	}

	void updateRecordsView() {
		showIfEmpty(recordEmpty, recordAdapter);
	}

	void updateFavoritesView() {
		showIfEmpty(favoriteEmpty, favoriteAdapter);
	}

	void refreshContactsView() {
		showIfEmpty(contactEmpty, contactsListView.getAdapter());
	}

	private static void showIfEmpty(View hint, Adapter adapter) {
		hint.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/** A long press on a record: the delete bar replaces the tabs. */
	void updateUi() {
		topBar.setVisibility(View.GONE);
		deleteBar.setVisibility(View.VISIBLE);
		if (dialPanel.getVisibility() == View.VISIBLE) {
			dialPanel.hide();
		}
	}

	void exitDeleteMode() {
		recordAdapter.exitSelectMode();
		recordAdapter.getSelected().clear();
		confirmButton.setText("确定");
		deleteBar.setVisibility(View.GONE);
		topBar.setVisibility(View.VISIBLE);
		recordAdapter.notifyDataSetChanged();
	}
}
