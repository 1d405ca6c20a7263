/*
 * Lists the strings of R.array.quotes in a vertical list. Tapping one stores it in the static
 * selectedQuote, returns it to the caller as the "str" extra with RESULT_OK, and finishes. The
 * back button finishes without calling setResult, so the caller receives the default canceled
 * result.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.R;

public class Kiss_ImageStatus_Activity1 extends BaseActivity {

    /**
     * This field is static, so the last chosen quote stays readable after this activity is gone.
     */
    public static String selectedQuote;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public String[] quotes;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * activity_image_status_ layout.
     */
    public final void setupViews() {
        recyclerView = findViewById(R.id.recyclerview);
        backButton = findViewById(R.id.ivBack);
        quotes = getResources().getStringArray(R.array.quotes);
        QuotesAdapter quotesAdapter = new QuotesAdapter(this, quotes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(quotesAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status_);
        setupViews();
    }

    /**
     * Shows one row per element of the given array, and the row count is quotes.length. An empty
     * array shows an empty list.
     */
    public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder> {
        public String[] quotes;

        public QuotesAdapter(Context context, String[] quotes) {
            this.quotes = quotes;
        }

        @Override
        public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_status, parent, false));
        }

        @Override
        public void onBindViewHolder(QuoteViewHolder holder, int position) {
            holder.quoteText.setText(quotes[position]);
            // The listener is attached to the text view, not the whole row, so only taps on the
            // text return a result. It is replaced on every bind, so a recycled holder always uses
            // its current position.
            holder.quoteText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("#posstatus", String.valueOf(position) + " " + quotes[position]);
                    Kiss_ImageStatus_Activity1.selectedQuote = QuotesAdapter.this.quotes[position];
                    Intent intent = new Intent();
                    intent.putExtra("str", Kiss_ImageStatus_Activity1.selectedQuote);
                    Kiss_ImageStatus_Activity1.this.setResult(RESULT_OK, intent);
                    Kiss_ImageStatus_Activity1.this.finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.quotes.length;
        }

        public class QuoteViewHolder extends RecyclerView.ViewHolder {
            public TextView quoteText;

            public QuoteViewHolder(View itemView) {
                super(itemView);
                // The text view is looked up once per holder and reused on each bind.
                this.quoteText = itemView.findViewById(R.id.textview1);
            }
        }
    }
}
