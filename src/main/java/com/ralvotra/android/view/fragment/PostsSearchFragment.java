/*
 * Shows a search screen for posts with the toolbar SearchView, a prompt text and a list that hides
 * the keyboard when touched. It restores the saved search text when the menu is built, and its
 * close button clears the query and shows the prompt again. Collapsing the search clears the saved
 * text and finishes the activity, and the DataBase instance is fetched once the activity is
 * available. Both query listener methods return false, so the SearchView handles typing and submit
 * with its default behaviour.
 */
package com.ralvotra.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.Utility;
import com.ralvotra.android.xmpp.DataBase;

public class PostsSearchFragment extends Fragment implements SearchView.OnQueryTextListener {

    private View view;
    private SearchView searchView;
    private Activity activity;
    public RecyclerView recyclerViewMessage;
    /**
     * Fetched in onActivityCreated, once an activity is available to pass in.
     */
    private DataBase dataBase;
    private TextView tvNoDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_chatmessage, container, false);
        recyclerViewMessage = view.findViewById(R.id.recyclerViewMessage);
        // Touching the list hides the keyboard; returning false lets the touch go on to scrolling.
        recyclerViewMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Utility.hideSoftKeyboard(activity);
                return false;
            }

        });

        tvNoDataLayout = view.findViewById(R.id.tv_search_nodata);
        // Needed so that onCreateOptionsMenu runs and the search field is added.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Cached for the keyboard, close and collapse handlers.
        activity = getActivity();
        dataBase = DataBase.getInstance(activity);
        tvNoDataLayout.setText(getString(R.string.please_make_your_search_class));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Opens the search field at once instead of as a collapsed icon.
        searchItem.expandActionView();

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.explore_hint_search));
        searchView.setOnQueryTextListener(this);

        // Uses the same stored key as PeopleSearchFragment, so text typed on either screen is
        // refilled on this one.
        if (!AppSharedPreferences.getInstance().getSearchChatText().isEmpty()) {
            searchView.setQuery(AppSharedPreferences.getInstance().getSearchChatText(), false);
        }

        // Get the search close button image view
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.close);

        // Empties both the field and the stored text, then shows the prompt again.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery("", false);
                AppSharedPreferences.getInstance().setSearchChatText("");
                recyclerViewMessage.setVisibility(View.GONE);
                tvNoDataLayout.setVisibility(View.VISIBLE);
                tvNoDataLayout.setText(getString(R.string.please_make_your_search_class));
            }
        });

        EditText myText = (EditText) searchView.findViewById(R.id.search_src_text);
        myText.setTextColor(getResources().getColor(R.color.black));
        myText.setHintTextColor(getResources().getColor(R.color.transparent_10));

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                AppSharedPreferences.getInstance().setSearchChatText("");
                activity.finish();
                return true;
            }
        });


    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves changes to the SearchView's default handling, so typing starts
        // nothing here.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
