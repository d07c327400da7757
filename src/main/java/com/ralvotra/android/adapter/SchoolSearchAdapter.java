/*
 * Feeds a list of university models to a list view. Each model becomes either a selectable row
 * showing its name, an optional city/state/country address and a verified tick, or, when flagged
 * as not found, a footer that opens the add-university screen. Tapping a row returns the chosen
 * name and id to the hosting Activity and closes it. The Context is cast to Activity, and for the
 * footer to UniversityListActivity, so the adapter works only inside such a screen.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.rest.model.UniversityModel;
import com.ralvotra.android.view.activity.UnivercityAddSelectionActivity;
import com.ralvotra.android.view.activity.UniversityListActivity;

import java.util.List;

public class SchoolSearchAdapter extends BaseAdapter {
    /**
     * Kept by reference rather than copied, so getCount, getItem and getView all read the caller's
     * own list.
     */
    private  List<UniversityModel> universityModelList;
    /**
     * Compared case-insensitively with "EditProfile" when the footer is tapped, so it must be
     * non-null by then.
     */
    private String mScreenName;
    private  Context mContext;
    private LayoutInflater mLayoutInflater ;
    private final RefrenceWrapper refrenceWrapper;

    public SchoolSearchAdapter(Context context, List<UniversityModel> universityModelList,String screenName) {
        mContext=context;
        this.mScreenName=screenName;
        this.universityModelList=universityModelList;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(mContext);
    }
    @Override
    public int getCount() {
        return universityModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return universityModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is passed in. Because of that,
        // both branches below reset the visibility of the university block and the footer text.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.raw, parent, false);
        }
        TextView textViewInstitute=convertView.findViewById(R.id.addfooterView);
         LinearLayout linearUniversityLayout=convertView.findViewById(R.id.layoutUniversity);
        if(!universityModelList.get(position).isNotFound()){
            TextView textView = convertView.findViewById(R.id.row_title);
            TextView tv_address = convertView.findViewById(R.id.tv_address);
            ImageView imageView = convertView.findViewById(R.id.imageViewTick);
            ImageView imageViewTickVerfied=convertView.findViewById(R.id.imageViewTickVerfied);
            imageView.setVisibility(View.GONE);
            linearUniversityLayout.setVisibility(View.VISIBLE);
            textViewInstitute.setVisibility(View.GONE);
            if(universityModelList.get(position).getCity()!=null) {
                tv_address.setVisibility(View.VISIBLE);
                // Joins the city, state and country names with " , ". For example, city A in state
                // B of country C gives "A , B , C". The city's state and that state's country must
                // be non-null.
                tv_address.setText(universityModelList.get(position).getCity().getName()+" , "+universityModelList.get(position).getCity().getState().getName()+" , "+universityModelList.get(position).getCity().getState().getCountry().getName());
            }else{
                tv_address.setVisibility(View.GONE);
            }
            if(universityModelList.get(position).isVerified()){
                imageViewTickVerfied.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or
                // not a row is verified.
                imageViewTickVerfied.setVisibility(View.INVISIBLE);

            }
            refrenceWrapper.getFontTypeFace().setRobotoThinTypeFace(mContext, textView);
            textView.setText(universityModelList.get(position).getName());
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            // A new listener is set on every bind, so the captured position always matches the row
            // this recycled view currently shows.
            convertView.findViewById(R.id.layoutUniversity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // The no-argument Handler uses the current thread's looper, which here
                            // is the UI thread. The result-and-finish step runs 500 ms after the
                            // tap.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        // Puts the extras univercityname and univercityId in the
                                        // result. setResult must come before finish for the caller
                                        // to receive it, and overridePendingTransition after
                                        // finish sets the closing animation.
                                        Intent intent = new Intent();
                                        intent.putExtra("univercityname", universityModelList.get(position).getName());
                                        intent.putExtra("univercityId",  universityModelList.get(position).getId());
                                        ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
                                        ((Activity)mContext).finish();
                                        ((Activity)mContext).overridePendingTransition(R.anim.slide_stay, R.anim.slide_down);
                                    }catch (Exception e){
                                        // A failure here, such as a position no longer in the
                                        // list, is only printed, and the screen stays open.
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }
                    });

                }
            });
        }else{
            linearUniversityLayout.setVisibility(View.GONE);
        textViewInstitute.setVisibility(View.VISIBLE);
    textViewInstitute.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both paths open the same add-selection screen; only the request code differs. It is
            // 2 when the screen name is EditProfile in any letter case, and 1 otherwise.
            if (mScreenName.equalsIgnoreCase("EditProfile")) {
                Intent intent = new Intent(mContext, UnivercityAddSelectionActivity.class);
                ((UniversityListActivity) mContext).startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(mContext, UnivercityAddSelectionActivity.class);
                ((UniversityListActivity) mContext).startActivityForResult(intent, 1);
            }
        }
    });
}
        return convertView;
    }

}
