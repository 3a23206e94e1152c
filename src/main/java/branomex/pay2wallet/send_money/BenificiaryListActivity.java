/*
 * Shows the remitter's saved beneficiaries from BeneficiarySingleton, together with consumed,
 * remaining and total transfer limits, and drives the send and delete flows for each row. A row's
 * send icon opens either the verify screen or an amount dialog. The amount dialog validates input
 * and hands off to confirmationDialog, whose Yes button calls transferMoney to post the transfer
 * through ApiService. The delete icon asks for confirmation and calls deleteBene; on success it
 * moves to a verification screen and finishes. Opening the add screen also finishes this activity,
 * and onCreate reads the list from the singleton each time the screen is created.
 */
package branomex.pay2wallet.send_money;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import customfonts.MyTextView_Roboto_Regular;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.models.Beneficiary;
import branomex.pay2wallet.models.BeneficiarySingleton;
import branomex.pay2wallet.models.GeneralResponse;
import branomex.pay2wallet.models.TransferResponse;
import branomex.pay2wallet.send_money.add_beneficiary.AddBeneficiaryActivity;

public class BenificiaryListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.no_data) MyTextView_Roboto_Regular noData;
    @BindView(R.id.consumedlimit) MyTextView_Roboto_Regular consLimit;
    @BindView(R.id.totallimit) MyTextView_Roboto_Regular totLimit;
    @BindView(R.id.remaininglimit) MyTextView_Roboto_Regular remLimit;
    /**
     * beneficiary_id is set only when a row's delete icon is tapped, and is forwarded to the
     * delete-verification screen. mobile and remitterMobile are both read from the PHONE extra.
     */
    private String beneficiary_id, mobile, remitterMobile, sender_id;
    private BeneficiarySingleton listHolder;
    /**
     * The same reference is handed to the adapter, so a removal from it, as after a delete, is
     * also what the adapter sees.
     */
    private List<Beneficiary> list;
    private int consumedLimit, limit, totalLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benificiary_list);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The up arrow is handled by onSupportNavigateUp, which behaves like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        listHolder = BeneficiarySingleton.getInstance();
        list = listHolder.getBeneficiaries();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        // An empty list shows the no-data text and never sets an adapter, so the RecyclerView
        // stays blank.
        if (list.size() < 1) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            recyclerView.setAdapter(new RvListAdapter(list));
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }

        // PHONE and SENDER_ID are forwarded to the add, verify and delete screens and sent with
        // API calls. A missing extra leaves these fields null.
        mobile = getIntent().getStringExtra("PHONE");
        remitterMobile = getIntent().getStringExtra("PHONE");
        sender_id = getIntent().getStringExtra("SENDER_ID");

        consumedLimit = getIntent().getIntExtra("Consumed Limit", 0);
        limit = getIntent().getIntExtra("Remaining Limit", 0);
        // Both limits default to 0 when the extra is absent. For example, consumed 2000 and
        // remaining 23000 give a total of 25000.
        totalLimit = (consumedLimit + limit);

        // Each label is the localized prefix string with the number appended directly after it.
        totLimit.setText(getString(R.string.total_limit)+totalLimit);
        consLimit.setText(getString(R.string.consumed_limit)+consumedLimit);
        remLimit.setText(getString(R.string.remaining_limit)+limit);

    }

    /**
     * Bound to the add-new row. Finishing here keeps this screen off the back stack behind
     * AddBeneficiaryActivity.
     */
    @OnClick(R.id.lyaddnew)
    public void addNewBeni() {
        Intent intent = new Intent(this, AddBeneficiaryActivity.class);
        intent.putExtra("PHONE", mobile);
        intent.putExtra("SENDER_ID", sender_id);
        startActivity(intent);
        finish();
    }

    private void transferMoneyDialog(Beneficiary beneficiary) {

        // A beneficiary whose status equals MyConst.NOT_VERIFY only gets an error dialog.
        // getStatus must be non-null, or equals throws.
        if (beneficiary.getStatus().equals(MyConst.NOT_VERIFY)) {
            MyHelper.showDialog(this, "Oops!", "This beneficiary is not verified");
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.transfer_money_dialog, null);
            dialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = dialogBuilder.create();

            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
            final NiceSpinner nice_spinner = dialogView.findViewById(R.id.nice_spinner);
            // Index 0 is IMPS and index 1 is NEFT; the channel mapping below depends on this
            // order.
            List<String> dataset = Arrays.asList("IMPS", "NEFT");
            nice_spinner.attachDataSource(dataset);
            final TextInputEditText etAmount = dialogView.findViewById(R.id.etamount);
            final TextInputEditText etCommission = dialogView.findViewById(R.id.etCommission);

            TextView tvTransfer = dialogView.findViewById(R.id.tvTransfer);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Toast.makeText(BenificiaryListActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                }
            });

            tvTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String amount = etAmount.getText().toString().trim();
                    String commission = etCommission.getText().toString().trim();

                    // Only whole rupees of up to nine digits (so parseInt cannot throw) get past the
                    // first check; an empty, decimal or longer amount is refused. After that the
                    // minimum is 10, so "9" is refused and "10" is accepted.
                    if (!amount.matches("\\d{1,9}")) {
                        etAmount.setError("Please enter a valid amount");
                        etAmount.requestFocus();
                    } else if (Integer.parseInt(amount) < 10) {
                        etAmount.setError("Minimum amount should be 10 rupee");
                        etAmount.requestFocus();
                    } else {
                        // Channel code sent to the API: "2" for IMPS, "3" for NEFT
                        String channel;
                        if (nice_spinner.getSelectedIndex() == 0) {
                            channel = "2";
                        } else {
                            channel = "3";
                        }

                        // An empty commission field is sent as "0" rather than as an empty string.
                        if (commission.equals("")) {
                            commission = "0";
                        }

                        // The token is read at click time and passed through confirmationDialog to
                        // transferMoney.
                        String token = SpHelper.getToken(BenificiaryListActivity.this);

                        confirmationDialog(token, sender_id, beneficiary.getBeneficiaryId(),
                                beneficiary.getMobile(), beneficiary.getAccount(), amount,
                                channel, beneficiary.getRecipientName(), beneficiary.getBank(), commission);
                        // The dialog closes only once the input passes. An invalid entry keeps it
                        // open with the field error shown.
                        alertDialog.dismiss();
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Shows a loading dialog, then calls ApiService.transferMoney with the request subscribed on
     * the io scheduler and results delivered on the main thread. Each response's message is shown
     * as is, whether the transfer succeeded or not. onError warns that the outcome is unknown,
     * since the transfer may still have gone through. Both paths dismiss the loading dialog.
     */
    private void transferMoney(String token, String sender_id, String beneficiary_id, String mobile,
                               String account, String amount, String channel, String commission) {

        AlertDialog loadingDialog = MyHelper.getLoadingDialog(this);
        loadingDialog.show();
        Api.getInstance().create(ApiService.class).transferMoney(token, sender_id, beneficiary_id, mobile,
                account, amount, channel, commission)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransferResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TransferResponse transferResponse) {
                        loadingDialog.dismiss();
                        MyHelper.showDialog(BenificiaryListActivity.this, "Info",
                                transferResponse.getResponse().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        MyHelper.showDialog(BenificiaryListActivity.this, "Oops!",
                                "Server connection lost, Transaction could be pending or success. Please check transaction report for your last transaction.");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for confirmation first; only Yes sends deleteBene. On a successful response the row at
     * adapterPosition is removed from list, VerifyBeneficiatyDeleteActivity is started and this
     * screen finishes. A failed response shows its message as a toast, and a network error shows a
     * generic toast.
     */
    private void deleteBenediciary(String status, String benediciaryId, int adapterPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        DialogInterface.OnClickListener dClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String token = SpHelper.getToken(BenificiaryListActivity.this);

                final AlertDialog loadingDialog = MyHelper.getLoadingDialog(BenificiaryListActivity.this);
                loadingDialog.show();
                // subscribeOn affects the source wherever it appears in the chain, so the request
                // still runs on io and results still arrive on the main thread.
                Api.getInstance().create(ApiService.class).deleteBene(token, sender_id,
                        benediciaryId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<GeneralResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(GeneralResponse generalResponse) {
                                loadingDialog.dismiss();
                                if (generalResponse.isSuccess()) {

                                    // adapterPosition was captured when the delete icon was tapped
                                    // and must still index the same row here. The screen finishes
                                    // right after, so the adapter is not refreshed.
                                    list.remove(adapterPosition);
                                    Intent intent = new Intent(BenificiaryListActivity.this, VerifyBeneficiatyDeleteActivity.class);
                                    intent.putExtra("PHONE", mobile);
                                    // bid carries the beneficiary_id field stored by the delete
                                    // click in onBindViewHolder.
                                    intent.putExtra("bid", beneficiary_id);
                                    intent.putExtra("SENDER_ID", sender_id);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(BenificiaryListActivity.this, generalResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                Toast.makeText(BenificiaryListActivity.this, "Internet Error", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        };

        builder.setTitle("Info")
                .setMessage("Are you sure, you want to delete this beneficiary?")
                .setPositiveButton("Yes", dClickListener)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Builds an untitled, non-cancelable dialog that summarises account, bank, name and amount,
     * followed by the disclaimer strings. Yes calls transferMoney and No only closes it. Because
     * setCancelable(false) blocks back-press and outside taps, one of the two buttons must be used
     * to leave it.
     */
    private void confirmationDialog(String token, String sender_id, String beneficiary_id, String mobile, String account,
                                    String amount, String channel, String recepientName, String bank, String commission) {

        // The summary fields are separated by blank lines, while the disclaimer lines are
        // separated by single newlines.
        String msg = "Account number: " + account + "\n\nBank: " + bank + "\n\nName: " +
                recepientName + "\n\nAmount: " + amount + "\n\n" + getString(R.string.disclaimer) +
                "\n" + getString(R.string.bank_disclaimer_1) + "\n" + getString(R.string.bank_disclaimer_2) +
                "\n" + getString(R.string.bank_disclaimer_3);

        Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.setCancelable(false);

        // A transparent window background lets the layout's own background show through, and
        // MATCH_PARENT stretches the dialog across the screen width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View.OnClickListener oClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Both buttons share this one listener, which branches on the clicked view's id.
                if (id == R.id.btn_no) {
                    dialog.dismiss();
                } else if (id == R.id.btn_yes) {
                    // remitterMobile is sent here, not the mobile parameter, so the request
                    // carries the remitter's number.
                    transferMoney(token, sender_id, beneficiary_id, remitterMobile, account, amount,
                            channel, commission);
                    dialog.dismiss();
                }
            }
        };


        dialog.findViewById(R.id.btn_yes).setOnClickListener(oClickListener);
        dialog.findViewById(R.id.btn_no).setOnClickListener(oClickListener);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        tvTitle.setText("Money Transfer Confirmation");
        tvMsg.setText(msg);

        dialog.show();
    }


    /**
     * Shows each Beneficiary as a row with name, bank and account, and wires its send and delete
     * icons to the activity's methods. It keeps the list reference it is given.
     */
    class RvListAdapter extends RecyclerView.Adapter<RvListAdapter.RvListViewHolder> {

        private List<Beneficiary> list;

        public RvListAdapter(List<Beneficiary> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RvListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beneficiary, parent, false);
            return new RvListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RvListViewHolder holder, final int position) {
            holder.name.setText(list.get(position).getRecipientName());
            // For example, bank "SBI" is shown as "BANK NAME : SBI", and the account is shown
            // after "A/C: ".
            holder.bname.setText("BANK NAME : "+list.get(position).getBank());
            holder.number.setText("A/C: "+list.get(position).getAccount());

            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Lookups use the position captured at bind time, while the removal index
                    // passed on is holder.getAdapterPosition().
                    beneficiary_id = list.get(position).getBeneficiaryId();
                    deleteBenediciary(list.get(position).getStatus(), list.get(position).getBeneficiaryId(),holder.getAdapterPosition());

                }
            });


            holder.sendImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "1" opens the amount dialog. Any other status routes to
                    // VerifyBeneficiatyActivity with this row's id in bid.
                    if (list.get(position).getStatus().compareTo("1") == 0) {
                        transferMoneyDialog(list.get(position));
                    } else {
                        Intent intent = new Intent(BenificiaryListActivity.this, VerifyBeneficiatyActivity.class);
                        intent.putExtra("PHONE", mobile);
                        intent.putExtra("bid", list.get(position).getBeneficiaryId());
                        intent.putExtra("SENDER_ID", sender_id);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so a removal from it changes the count.
            return list.size();
        }


        class RvListViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.name)
            MyTextView_Roboto_Regular name;
            @BindView(R.id.acNumber)
            MyTextView_Roboto_Regular number;
            @BindView(R.id.bname)
            MyTextView_Roboto_Regular bname;
            @BindView(R.id.sendImg)
            ImageView sendImg;
            @BindView(R.id.deleteImg)
            ImageView deleteImg;

            public RvListViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the annotated fields above by looking up each id inside itemView.
                ButterKnife.bind(this,itemView);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar the up press was handled.
        onBackPressed();
        return true;
    }
}
