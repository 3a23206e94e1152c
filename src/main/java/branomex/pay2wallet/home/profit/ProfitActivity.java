/*
 * Shows per-service profit for a from/to date range. Both dates start at the current day, and each
 * pick from a date dialog updates its Calendar and calls load, which formats both dates, shows
 * them and asks the presenter for the report. Results come back through the ProfitView callbacks;
 * show stores the rows in ProfitReportSingleton, and ProfitAdapter reads them from there on every
 * count and bind, so the adapter must be notified after each store. A token error ends the login
 * and starts the login screen afresh.
 */
package branomex.pay2wallet.home.profit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.ProfitReportData;
import branomex.pay2wallet.models.ProfitReportSingleton;

/**
 * Profit report per service for a date range, today to today when opened. Picking either date
 * reloads the report.
 */
public class ProfitActivity extends AppCompatActivity implements ProfitView {

    // The format the transaction filter sends too.
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Mutated in place by the date picker; load reads it on each call.
     */
    private final Calendar from = Calendar.getInstance();
    private final Calendar to = Calendar.getInstance();
    private IProfitPresenter presenter;
    private String token;
    /**
     * tvEmpty carries the no-profit message and is visible only when no rows are stored.
     */
    private TextView tvFromDate, tvToDate, tvEmpty;
    private View progressBar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvEmpty = findViewById(R.id.tvEmpty);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds no list of its own; it starts empty until the singleton has rows.
        recyclerView.setAdapter(new ProfitAdapter());
        tvFromDate.setOnClickListener(v -> pickDate(from));
        tvToDate.setOnClickListener(v -> pickDate(to));

        // Read once here; every reload reuses the same token.
        token = SpHelper.getToken(this);
        presenter = new ProfitViewModel(this);
        load();
    }

    private void load() {
        String fromDate = dateFormat.format(from.getTime());
        String toDate = dateFormat.format(to.getTime());
        // The labels are set before the request, so they show the chosen range even if the request
        // fails.
        tvFromDate.setText(fromDate);
        tvToDate.setText(toDate);
        // The report has a single page.
        presenter.getProfitReport(token, "1", fromDate, toDate);
    }

    private void pickDate(Calendar date) {
        // DatePickerDialog and Calendar both use zero-based months, so the picked values pass
        // straight to set.
        new DatePickerDialog(this, (view, year, month, day) -> {
            date.set(year, month, day);
            load();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void OnProfitReceived(List<ProfitReportData> records) {
        show(records, null);
    }

    @Override
    public void noProfitFound(String message) {
        // Rows of an earlier range must not stay under the message.
        show(null, message);
    }

    private void show(List<ProfitReportData> records, String message) {
        // Replacing the stored rows with null empties the list, since getItemCount treats null as
        // zero.
        ProfitReportSingleton.getInstance().setProfitRepData(records);
        recyclerView.getAdapter().notifyDataSetChanged();
        tvEmpty.setText(message);
        // An empty but non-null list hides the message and shows no rows.
        tvEmpty.setVisibility(records == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTokenError() {
        SpHelper.destroyLogin(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes this and earlier screens, so Back cannot return past the login
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void OnNetworkError(Throwable e) {
        // An IOException means the request did not get through; anything else falls back to the
        // generic message.
        Snackbar.make(getWindow().getDecorView(), e instanceof IOException ? "Internet Connection Error"
                : "Unknown error, please try again", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the rows kept in ProfitReportSingleton.
     */
    private static class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profit, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Read from the singleton at bind time, so it reflects the last show call.
            ProfitReportData row = ProfitReportSingleton.getInstance().getProfitRepData().get(position);
            holder.service.setText(row.getService());
            // The amount is printed as received, after a rupee sign.
            holder.amount.setText("₹" + row.getAmount());
            // A negative profit is a surcharge, as on the transaction rows.
            holder.profit.setText((row.getProfit() < 0.0 ? "Surcharge: " : "Commission: ") + row.getProfit());
        }

        @Override
        public int getItemCount() {
            List<ProfitReportData> rows = ProfitReportSingleton.getInstance().getProfitRepData();
            return rows == null ? 0 : rows.size();
        }

        /**
         * Looks up the three text views once per inflated row rather than on each bind.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView service, amount, profit;

            Holder(View itemView) {
                super(itemView);
                service = itemView.findViewById(R.id.tvService);
                amount = itemView.findViewById(R.id.tvAmount);
                profit = itemView.findViewById(R.id.tvProfit);
            }
        }
    }
}
