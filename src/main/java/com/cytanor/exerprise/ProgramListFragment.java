/*
 * Lists the rows of the PROGRAMS table and reorders them: the entry whose image is WP16 goes to
 * the front, then the user's preferred program goes to the front. The preferred code is the p
 * value in the saved profile JSON, or P1 when no profile is saved. The list then feeds a program
 * adapter, and a selection adapter gets the fragment itself. Arguments with a nonzero program id
 * finally ask the program adapter to open that program directly.
 */
package com.cytanor.exerprise;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramListFragment extends Fragment {
    /**
     * The tag passed to AppUtils.trackScreen when the view is created.
     */
    public final String screenTag = "fPR";
    public ArrayList<FoodCategory> programs;
    /**
     * onViewCreated sets this to the same list object as programs, not a copy, so changes to one
     * show in the other until it is reassigned.
     */
    public ArrayList<FoodCategory> shownPrograms;
    public ProgramListAdapter programAdapter;
    public RecyclerView programRecycler;
    /**
     * Holds an image code; an empty value means no preferred program is moved to the front.
     */
    public String preferredProgram = "";
    public RecyclerView selectionRecycler;
    public MultiListAdapter selectionAdapter;
    public ConstraintLayout indicatorLayout;
    public final String[] categories = {"All", "Bodyweight", "Dumbbell", "Kettlebell", "Resistance Band", "Barbell", "Gym"};
    /**
     * Starts at 0, the index of All in categories.
     */
    public Integer selectedCategoryIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_programs, container, false);
        return root;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.trackScreen(getActivity(), screenTag);
        Typeface avenirMedium = AppUtils.getMediumTypeface(getActivity());
        AppCompatTextView programTitle = (AppCompatTextView)view.findViewById(R.id.tvTitle);
        programTitle.setTypeface(avenirMedium);
        indicatorLayout = (ConstraintLayout)view.findViewById(R.id.indicatorLayout);
        // Get a programList
        DatabaseHelper myDbHelper = DatabaseHelper.getInstance(getActivity().getApplicationContext());
        myDbHelper.open();
        programs = new ArrayList<FoodCategory>();
        // Column order here fixes the cursor indices 0 to 7 read below, so reordering the SELECT
        // means changing every getInt and getString index.
        Cursor mynewCursor2 = myDbHelper.db.rawQuery("SELECT ID, NAME, IMAGE, EQUIPMENTS, EXTRA_EQUIPMENTS, TYPE, DURATION, GOAL FROM 'PROGRAMS'", null);
        // moveToFirst is false for an empty table, which leaves programs empty and skips the loop.
        if (mynewCursor2.moveToFirst()) {
            do {
                Integer ID = mynewCursor2.getInt(0);
                String NAME = mynewCursor2.getString(1);
                String IMAGE = mynewCursor2.getString(2);
                String EQUIPMENTS = mynewCursor2.getString(3);
                String EXTRA_EQUIPMENTS = mynewCursor2.getString(4);
                Integer TYPE = mynewCursor2.getInt(5);
                Integer DURATION = mynewCursor2.getInt(6);
                String GOAL = mynewCursor2.getString(7);

                FoodCategory programItem = new FoodCategory(ID, NAME, IMAGE, EQUIPMENTS, TYPE, DURATION, GOAL);
                programs.add(programItem);


            } while (mynewCursor2.moveToNext());
        }
        mynewCursor2.close();
        myDbHelper.close();
        // Moves only the first WP16 match; break stops the loop because removing and reinserting
        // shifts the indices.
        for (int i = 0; i < programs.size(); i++) {
            FoodCategory programItem = (FoodCategory) programs.get(i);
            if (programItem.image.equals("WP16")) {
                programItem = (FoodCategory)programs.remove(i);
                programs.add(0, programItem);
                break;
            }
        }

        // Without a saved profile the default code P1 is preferred.
        if (!AppUtils.hasSavedProfile(getContext())){
            preferredProgram = "P1";
        } else {
            // The profile is read from the app's external files saves directory and parsed as a
            // UTF-8 JSON object.
            String savesDir = getActivity().getExternalFilesDir(Constants.savesDirectory).getAbsolutePath() + "/";
            String path = savesDir + Constants.profileFileName;
            File profileFile = new File(path);
            String preferredCode = "";
            if (profileFile.exists()) {
                try {
                    FileInputStream is = new FileInputStream(path);
                    int size = (int) profileFile.length();
                    byte[] size_t = new byte[size];
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    String fString = new String(buffer, "UTF-8");
                    JSONObject savedProfile = new JSONObject(fString);
                    fString = savedProfile.toString();
                    // A profile with no p key gives an empty code, so nothing is moved to the
                    // front.
                    if (savedProfile.has("p")) preferredCode = savedProfile.getString("p");
                    else preferredCode = "";
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            preferredProgram = preferredCode;
        }
        // This runs after the WP16 move, so a preferred program ends first. For example, with [P1,
        // WP16, P3] the WP16 move gives [WP16, P1, P3], and preferring P1 gives [P1, WP16, P3].
        if (!preferredProgram.equals("")) {
            for (int i = 0; i < programs.size(); i++) {
                FoodCategory programItem = (FoodCategory) programs.get(i);
                // Programs are matched on their image field, not on their ID.
                if (programItem.image.equals(preferredProgram)) {
                    programItem = (FoodCategory)programs.remove(i);
                    programs.add(0, programItem);
                    break;
                }
            }
        }
        shownPrograms = programs;
        programRecycler = (RecyclerView)view.findViewById(R.id.programRecyclerView);
        RecyclerView.LayoutManager programLayoutManager = new LinearLayoutManager(getActivity());
        // Create program list adapter
        programAdapter = new ProgramListAdapter(getActivity(),this, indicatorLayout);
        programRecycler.setHasFixedSize(true);
        // Apply LayoutManager and Adapter Objects to RecycleView
        programRecycler.setLayoutManager(programLayoutManager);
        programRecycler.setAdapter(programAdapter);

        selectionAdapter = new MultiListAdapter(this);
        selectionRecycler = (RecyclerView)view.findViewById(R.id.selectionRecyclerView);
        // A single-span vertical staggered grid lays out the selection items in one column.
        RecyclerView.LayoutManager equipmentFilterLayoutManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        selectionRecycler.setLayoutManager(equipmentFilterLayoutManager);
        selectionRecycler.setAdapter(selectionAdapter);

        Bundle receivedBundle = getArguments();
        if(receivedBundle != null) {
            // A missing key falls back to "0"; a value that is not an integer makes parseInt throw
            // NumberFormatException.
            String programID = receivedBundle.getString(getString(R.string.progIDKey), "0");
            int programIndex = Integer.parseInt(programID);
            int fOpen = receivedBundle.getInt(getString(R.string.fOpenKey),0);
            // Id 0 means no program to open; fOpen is passed along unchanged.
            if (programIndex !=  0){
                programAdapter.openProgram(fOpen, programIndex);
            }
        }

    }
}
