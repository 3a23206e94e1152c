/*
 * Shows the user's transactions as a paged list that can be filtered. onCreateView binds the
 * views, builds the adapter over this fragment's own records list, creates the presenter and
 * requests page 1. Scrolling to the bottom, pull-to-refresh and applying the filter dialog each
 * request a page with the applied filter values. Replies come back through the TransactionView
 * methods, which fill the list, set the paging flag or send the user to login. CURRENT_PAGE,
 * canGoNext and records are shared by all these paths.
 */
package branomex.pay2wallet.home.transaction;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import customfonts.MyTextView_Roboto_Medium;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.transaction.single_transaction.TransactionDetailActivity;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.TransactionResponse;

public class TranscationFragment extends Fragment implements TransactionView {

    private View view;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.no_txn_available)
    MyTextView_Roboto_Medium noTxnAvailable;
    @BindView(R.id.swipeRefereshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvFromDate)
    TextView tvFromDate;
    @BindView(R.id.tvToDate)
    TextView tvToDate;
    @BindView(R.id.tvCategory)
    TextView tvCategory;

    private RvTransactionAdapter adapter;
    /**
     * The same list instance the adapter holds; replies and the filter dialog change it in place.
     */
    private List<TransactionResponse.Record> records;
    private TransactionViewModel presenter;

    private String token;
    //Date
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Working dates edited in the filter dialog, in DATE_FORMAT. They start as today and become
     * request parameters only when the dialog is applied.
     */
    private String fromDate, toDate;
    /**
     * Formats picked dates and also parses the working dates back when a picker opens.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
    //Date end

    private int CURRENT_PAGE = 1;
    /**
     * Set only from the last reply, and true while a later page exists; it gates the
     * bottom-of-list request. CURRENT_PAGE is the 1-based page last requested, incremented for
     * each next-page request and reset to 1 by refresh and by applying filters.
     */
    private boolean canGoNext = false;
    private boolean isContentLoaded = false;
    /**
     * Applied filter values sent with each request. Null means no filter, which is how the first
     * load asks for all transactions.
     */
    private String selectedFromDate = null;
    private String selectedToDate = null;
    private String selectedStatus = null;
    private String selectedCategory = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_transcation, container, false);

        ButterKnife.bind(this, view);

        // Content changes do not alter the RecyclerView's own size, so item updates need no
        // relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        records = new ArrayList<>();
        // Passes the fragment's records list itself, so later in-place changes reach the adapter
        // after notifyDataSetChanged.
        adapter = new RvTransactionAdapter(new RvTransactionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                Intent intent = new Intent(getContext(),TransactionDetailActivity.class);
                // The order ID travels to the detail screen under the "key" extra.
                intent.putExtra("key",orderId);
                startActivity(intent);
            }
        },records,getContext());
        recyclerView.setAdapter(adapter);
        presenter = new TransactionViewModel(this);

        token = SpHelper.getToken(getContext());

        presenter.getTransactions(token,String.valueOf(CURRENT_PAGE),selectedFromDate,
                selectedToDate,selectedStatus);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) turns false once the list cannot move further down, that
                // is, when its last row is fully shown.
                if (!recyclerView.canScrollVertically(1) && canGoNext){
                    // Cleared until this page's reply sets it again, so each page is asked once.
                    canGoNext = false;
                    // The pre-increment asks for page 2 right after page 1. Because CURRENT_PAGE
                    // is then no longer 1, OnTransactionReceived appends the reply.
                    presenter.getTransactions(token,String.valueOf(++CURRENT_PAGE),
                            selectedFromDate,selectedToDate,selectedStatus);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting to 1 makes the reply replace the list instead of being appended.
                CURRENT_PAGE = 1;
                presenter.getTransactions(token,String.valueOf(CURRENT_PAGE),
                        selectedFromDate,selectedToDate,selectedStatus);

                // The swipe spinner is hidden after a fixed second, whenever the reply arrives;
                // the progress bar tracks the real request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },1000);
            }
        });

        Calendar c = Calendar.getInstance();
        // Both working dates start at today, while the applied dates stay null, so the first
        // request has no date filter.
        fromDate = dateFormat.format(c.getTime());
        toDate = dateFormat.format(c.getTime());

        selectedCategory = "All";

        // The applied dates are still null here, so the date views show empty text and the
        // category view shows "All".
        displaySelectedFilterOptions();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The request started in onCreateView must not answer into the view being destroyed.
        presenter.dispose();
        super.onDestroyView();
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
    public void noTransactionFound(String message) {
        // Only shows the message; rows already in the list stay on screen.
        noTxnAvailable.setVisibility(View.VISIBLE);
        noTxnAvailable.setText(message);
    }

    @Override
    public void OnTransactionReceived(List<TransactionResponse.Record> records) {
        noTxnAvailable.setVisibility(View.GONE);
        // The list is changed in place so the adapter's reference stays valid. Page 1 replaces
        // the whole list; each later page is appended to it.
        if (CURRENT_PAGE == 1) this.records.clear();
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTokenError() {

        // The stored login is dropped before leaving. LoginActivity then starts in a fresh task,
        // and CLEAR_TASK removes the current activity stack, so back cannot return here.
        SpHelper.destroyLogin(getActivity());
        Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(loginIntent);
        getActivity().finish();
    }

    @Override
    public void OnNetworkError(Throwable e) {

        // An IOException, as raised when the connection fails, gets the connection message; any
        // other throwable gets the generic one.
        if (e instanceof IOException) {
            Snackbar.make(getActivity().getWindow().getDecorView(), "Internet Connection Error"
                    , Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(getActivity().getWindow().getDecorView(), "Unknown error, please try again"
                    , Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNextPageAvailable() {
        canGoNext = true;
    }

    @Override
    public void onNextPageNotAvailable() {
        canGoNext = false;
    }

    @OnClick(R.id.llFilterOption)
    public void filterOptionDialog(){

        // Not cancelable, so it closes only through the yes or no buttons.
        Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_transaction_filter);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvFromDate = dialog.findViewById(R.id.tvFromDate);
        TextView tvToDate = dialog.findViewById(R.id.tvToDate);
        NiceSpinner category = dialog.findViewById(R.id.nice_spinner_category);
        NiceSpinner status = dialog.findViewById(R.id.nice_spinner_status);

        // Index 0 of each list is the "no choice" entry; the yes handler maps status index 0 to a
        // null status filter.
        List<String> categories = new ArrayList<>();
        categories.add("All");
        categories.add("Prepaid Recharge");
        categories.add("Postpaid Pay Bill");
        categories.add("Money Transfer");

        List<String> statuses = new ArrayList<>();
        statuses.add("Select Status");
        statuses.add("Processing");
        statuses.add("Held");
        statuses.add("Pending");
        statuses.add("Success");
        statuses.add("Failed");

        // The dialog opens with the working dates. These keep any date picked in an earlier
        // dialog, even one that was closed with no.
        tvFromDate.setText(fromDate);
        tvToDate.setText(toDate);

        View.OnClickListener onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.btn_yes:{
                        // The category index maps straight into this list; selectedCategory feeds
                        // the tvCategory label.
                        selectedCategory = categories.get(category.getSelectedIndex());
                        if (status.getSelectedIndex()!=0){
                            selectedStatus = statuses.get(status.getSelectedIndex());
                        }
                        else {
                            selectedStatus = null;
                        }
                        selectedFromDate = fromDate;
                        selectedToDate = toDate;
                        displaySelectedFilterOptions();
                        // The list is emptied at once, so old rows disappear while page 1 with the
                        // new filter loads.
                        records.clear();
                        adapter.notifyDataSetChanged();
                        // The page is reset before the request so its reply replaces the list
                        // rather than being appended.
                        CURRENT_PAGE = 1;
                        presenter.getTransactions(token,String.valueOf(CURRENT_PAGE),
                                selectedFromDate,selectedToDate,selectedStatus);
                        dialog.dismiss();
                        break;
                    }
                    case R.id.btn_no:{
                        dialog.dismiss();
                        break;
                    }
                    case R.id.llFromDate:{
                        pickDate(true,tvFromDate);
                        break;
                    }
                    case R.id.llToDate:{
                        pickDate(false,tvToDate);
                        break;
                    }
                }
            }
        };

        dialog.findViewById(R.id.btn_yes).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btn_no).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.llFromDate).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.llToDate).setOnClickListener(onClickListener);

        // These are the same lists the yes handler indexes, so spinner positions line up with the
        // entries it reads.
        category.attachDataSource(categories);
        status.attachDataSource(statuses);

        dialog.show();
    }

    /**
     * Shows the applied filters, not the working dates still being edited in the dialog.
     */
    private void displaySelectedFilterOptions() {
        tvFromDate.setText(selectedFromDate);
        tvToDate.setText(selectedToDate);
        tvCategory.setText(selectedCategory);
    }

    /**
     * Opens a date picker seeded with a working date. isFrom chooses which working date is read
     * and written, and tvDate is the dialog view that shows the result.
     */
    private void pickDate(boolean isFrom, TextView tvDate){

        final Calendar c = Calendar.getInstance();

        try{
            if (isFrom){
                // A parse failure is only logged, and the picker then opens on today's date.
                c.setTime(dateFormat.parse(fromDate));
            }
            else {
                c.setTime(dateFormat.parse(toDate));
            }
        }
        catch (ParseException e){
            e.printStackTrace();
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // monthOfYear is zero-based, like Calendar's month, so it is passed on
                        // unchanged; a month index of 2 is written as "03" by the yyyy-MM-dd
                        // format. The time of day comes from now but the format drops it.
                        calendar.set(year,monthOfYear,dayOfMonth);
                        String date = dateFormat.format(calendar.getTime());
                        if (isFrom){
                            fromDate = date;
                        }
                        else {
                            toDate = date;
                        }
                        tvDate.setText(date);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }
}
