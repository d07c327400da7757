/*
 * Shows subscription prices as cards in a RecyclerView, each card half the screen wide, and passes
 * a tapped price back through OnItemClickListener. addItems keeps a placeholder Price as the last
 * entry of priceModels, and getItemCount leaves that entry out. Binding picks one of three looks.
 * A price with year text gets the best-value badge and a one-time-payment line with the year cost
 * in bold black. A price that allows a free trial shows its name, and any other price shows its
 * cost and code. Card backgrounds also depend on the user's free-trial eligibility read from
 * TempStorage.
 */
package com.ralvotra.android.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.rest.Response.Price;
import com.ralvotra.android.utils.TempStorage;

import java.util.List;

public class PrimePriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, held by reference; its last entry is treated as the placeholder.
     */
    private List<Price> priceModels;
    private OnItemClickListener onItemClickListener;
    private Activity context;

    private final RefrenceWrapper referenceRapper;


    public PrimePriceAdapter(Activity context, List<Price> priceList, OnItemClickListener onItemClickListener1) {

        this.priceModels = priceList;
        this.onItemClickListener = onItemClickListener1;
        this.context = context;
        referenceRapper = RefrenceWrapper.getRefrenceWrapper(context);


    }


    /**
     * On an empty list, adds models and then appends new Price(true, false) as the trailing
     * placeholder. Otherwise it inserts models before the last entry so the placeholder stays
     * last. For example, [A, B, P] plus [C] gives [A, B, C, P], and getItemCount returns 3. The
     * RecyclerView is not notified.
     */
    public void addItems(List<Price> models) {
        try {
            if (!priceModels.isEmpty()) {
                priceModels.addAll(priceModels.size() - 1, models);
            } else {
                this.priceModels.addAll(models);
                this.priceModels.add(new Price(true, false));

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Returns null instead of throwing for a position outside the list, after printing the
     * exception.
     */
    public Price getItem(int position) {
        Price usermodel = null;
        try {
            usermodel = priceModels.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return usermodel;
    }

    @Override
    public int getItemCount() {
        // the trailing placeholder entry is not shown
        return priceModels.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_priceprime, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Each card is given half the display width read from the Activity's window, so two cards
        // fit across; its height follows the content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width / 2, RecyclerView.LayoutParams.WRAP_CONTENT);
        mview.setLayoutParams(layoutParams);
        return new MyViewHolder(mview);
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // All cards share one view type, 0.
        int type = 0;
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            int itemCount = getItemCount();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(getItem(position), position, onItemClickListener);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public View viewRoot;

        @BindView(R.id.tv_one)
        public TextView textViewYear;

        @BindView(R.id.tv_bestvalue)
        public TextView tv_bestvalue;

        @BindView(R.id.btn_oneyear)
        public Button btnOneyear;

        @BindView(R.id.bestValueLayout)
        public FrameLayout bestValueLayout;

        @BindView(R.id.one_timepayment)
        public TextView one_timepayment;

        @BindView(R.id.ll_card)
        public LinearLayout ll_card;


        public MyViewHolder(View itemView) {
            super(itemView);
            viewRoot = itemView;
            ButterKnife.bind(this, itemView);
            // Applies the regular Roboto face once per holder rather than on every bind, since the
            // holder's views are reused.
            referenceRapper.getFontTypeFace().setRobotoRegularTypeFace(context, textViewYear);

        }

        public void bind(final Price pricemodel, final int position, final OnItemClickListener onItemClickListener) {

            // A price with year text is shown as the best-value card; null year text selects one
            // of the two other looks below.
            if (pricemodel.getYearText() != null) {
                bestValueLayout.setVisibility(View.VISIBLE);
                one_timepayment.setVisibility(View.VISIBLE);

                // Users who are not eligible for a free trial get the selected backgrounds on this
                // card; eligible users see the hollow badge and no card background.
                if (!TempStorage.getUserDetailModel().isFreeTrialEligible()) {
                    tv_bestvalue.setBackground(context.getResources().getDrawable(R.drawable.bg_holllow_bestvalue_selected));
                    ll_card.setBackground(context.getResources().getDrawable(R.drawable.bg_primeselected));
                } else {
                    tv_bestvalue.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_bestvalue));
                    ll_card.setBackground(null);

                }


                btnOneyear.setText(pricemodel.getCost() + " " + pricemodel.getCode());
                // substring keeps the code up to its first '/'. When the code has no '/', indexOf
                // gives -1 and substring throws, so the full code is kept. For example, "USD/year"
                // becomes "USD".
                String substring = pricemodel.getCode();
                try {
                    substring = pricemodel.getCode().substring(0, pricemodel.getCode().indexOf("/"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The span range is the first occurrence of the year cost's text. With year text
                // "Save" and cost 99, the text is "Save \n99 USD", so the spans cover characters 6
                // to 8. The same digits appearing earlier in the year text would move the styling
                // there.
                String spannableValue1 = String.valueOf(pricemodel.getYearCost());
                String spannableText = pricemodel.getYearText() + " \n" + pricemodel.getYearCost() + " " + substring;

                Spannable spannable1 = Spannable.Factory.getInstance().newSpannable(spannableText);
                // The click does nothing; this span only turns off the underline, while the next
                // two spans color and bold the cost.
                spannable1.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {


                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, spannableText.indexOf(spannableValue1), spannableText.indexOf(spannableValue1) + spannableValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), spannableText.indexOf(spannableValue1), spannableText.indexOf(spannableValue1) + spannableValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable1.setSpan(new StyleSpan(Typeface.BOLD), spannableText.indexOf(spannableValue1), spannableText.indexOf(spannableValue1) + spannableValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                one_timepayment.setText(spannable1);
                one_timepayment.setMovementMethod(LinkMovementMethod.getInstance());


            } else {


                // Free-trial price: the badge and payment line end up hidden, the card is
                // highlighted, and the name is shown instead of a cost.
                if (pricemodel.getIsAllowFreeTrial()) {
                    bestValueLayout.setVisibility(View.GONE);
                    one_timepayment.setVisibility(View.VISIBLE);
                    ll_card.setBackground(context.getResources().getDrawable(R.drawable.bg_primeselected));
                    btnOneyear.setText(pricemodel.getName());
                    one_timepayment.setVisibility(View.GONE);

                } else {
                    // Plain price: the badge and payment line are hidden, the card has no
                    // background, and cost and code are shown.
                    bestValueLayout.setVisibility(View.GONE);
                    one_timepayment.setVisibility(View.GONE);
                    btnOneyear.setText(pricemodel.getCost() + " " + pricemodel.getCode());
                    ll_card.setBackground(null);

                }

            }

            // Runs for every look. The listener is replaced on each bind, so a reused button
            // reports the price of the row now shown.
            textViewYear.setText(pricemodel.getValidFor());
            btnOneyear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's root view, not the tapped button.
                    onItemClickListener.onItemClick(viewRoot, pricemodel);

                }
            });


        }
    }


    /**
     * Only onItemClick is invoked by this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Price pricemodel);

        void onItemLongClick(View view, TextView viewRoot, Price pricemodel, int position);
    }


}
