/*
 * Feeds the fragment's shownPrograms list into a RecyclerView of program rows. Each bind fills in
 * duration, name, equipment, goal, a thumbnail and a progress bar, taking the percent complete
 * from a small JSON file named after the program's image. A click on a row goes through a listener
 * that holds this adapter. openProgram starts the ProgramWorkouts screen with the program id and
 * an open id, and shows a progress overlay around the launch.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    public final ProgramListFragment programFragment;
    public final LayoutInflater inflater;
    public final ConstraintLayout progressLayout;
    /**
     * Absolute path of the app's PROGRESS_FOLDER in external files, where each program's progress
     * JSON is read by image name.
     */
    public final String thumbsDirectory;

    public ProgramListAdapter(FragmentActivity context, ProgramListFragment programFragment, ConstraintLayout progressLayout)
    {
        this.context = context;
        this.programFragment = programFragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.progressLayout = progressLayout;
        // Android returns null from getExternalFilesDir when shared storage is unavailable, and
        // that makes this line throw.
        thumbsDirectory = programFragment.getActivity().getExternalFilesDir(AppConstants.PROGRESS_FOLDER).getAbsolutePath();
    }

    @Override
    public int getItemCount() {return programFragment.shownPrograms.size();}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index)
    {
        final ProgramViewHolder programHolder = (ProgramViewHolder)holder;
        final FoodCategory program = (FoodCategory) programFragment.shownPrograms.get(index);
        String programDuration;
        // Types 1 and DAY_PROGRAM_TYPE count days and add S only above 1, so 1 gives "1 DAY" and 5
        // gives "5 DAYS"; any other type always reads WEEKS.
        if (program.type == 1 || program.type == AppConstants.DAY_PROGRAM_TYPE) programDuration =
            program.duration + " DAY" + (program.duration > 1 ? "S" : "");
        else programDuration = program.duration + " WEEKS";

        programHolder.programDurationView.setText(programDuration);
        programHolder.programDurationView.setTypeface(AppUtils.getTypeface(context));
        programHolder.programNameView.setText(program.name);
        programHolder.programNameView.setTypeface(AppUtils.getTypeface(context));

        final String aliasName = program.image;
        // The same image name picks both this thumbnail and the progress file read below.
        String thumbFilename = "ProgThumbs/" + aliasName + ".jpg";
        Bitmap bitmap = AppUtils.loadBitmap(context, thumbFilename);

        programHolder.programImageView.setImageBitmap(bitmap);
        programHolder.programEquipmentsView.setText(program.equipment.toUpperCase());
        programHolder.programEquipmentsView.setTypeface(AppUtils.getTypeface(context));
        programHolder.programGoalsView.setText(program.goal);
        programHolder.programGoalsView.setTypeface(AppUtils.getTypeface(context));
        programHolder.startButtonTextView.setTypeface(AppUtils.getTypeface(context));

        // Completion percentage is stored as JSON in a file named after the program
        int percentComplete = 0;
        final File stringFile = new File(thumbsDirectory + "/" + aliasName);

        // With no file, the bar stays at 0%.
        if (stringFile.exists())
        {
            try
            {
                final FileInputStream programStream = new FileInputStream(thumbsDirectory + "/" + aliasName);
                final byte[] dataArray = new byte[(int) stringFile.length()];
                final byte[] stringBytes = new byte[programStream.available()];

                programStream.read(stringBytes);
                programStream.close();
                final String stringData = new String(stringBytes, "UTF-8");
                final JSONObject progsObject = new JSONObject(stringData);

                progsObject.toString();

                // A missing "p" key, or any exception caught below, leaves percentComplete at 0.
                if (progsObject.has("p")) percentComplete = progsObject.getInt("p");
            }
            catch (FileNotFoundException e) {e.printStackTrace();}
            catch (UnsupportedEncodingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}
            catch (JSONException e) {e.printStackTrace();}
        }

        programHolder.programPercentageView.setText(percentComplete + "%");
        programHolder.programPercentageView.setTypeface(AppUtils.getTypeface(context));
        programHolder.programProgressBar.setProgress(percentComplete);
        // mutate() gives this bar its own drawable state, so the blue filter does not reach other
        // bars that share the same drawable.
        final Drawable progressDrawable = programHolder.programProgressBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.appDarkBlue), PorterDuff.Mode.SRC_IN);
        programHolder.programProgressBar.setProgressDrawable(progressDrawable);
        // The listener captures this adapter, the holder and the position at bind time, with mode
        // 2.
        ItemClickListener3 itemListener = new ItemClickListener3(this, programHolder, index, 2);
        programHolder.itemView.setOnClickListener(itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View row = inflater.inflate(R.layout.program_row, parent, false);

        return new ProgramViewHolder(row);
    }

    public void openProgram(int id, Integer programId)
    {
        // startActivity returns before the new screen appears, so the overlay is hidden again
        // almost at once.
        progressLayout.setVisibility(View.VISIBLE);
        Intent intent = new Intent(context, ProgramWorkouts.class);

        // The keys come from string resources, so the receiving activity has to read them with the
        // same resources.
        intent.putExtra(context.getString(R.string.progIDKey), programId);
        intent.putExtra(context.getString(R.string.fOpenKey), id);
        context.startActivity(intent);
        // Called straight after startActivity so the custom enter and exit animations apply to
        // this launch.
        programFragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        progressLayout.setVisibility(View.INVISIBLE);
    }
}
