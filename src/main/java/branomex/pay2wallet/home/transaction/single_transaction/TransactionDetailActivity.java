/*
 * Loads one transaction by the id passed in the intent extra "key", shows its fields, and on
 * demand turns it into a one-page A7 PDF that is printed or shared. onCreate reads the id and
 * calls loadOrderData. That method subscribes to the API call on an io thread and receives the
 * result on the main thread. onNext fills the views and keeps transactionResponse and dateToShow,
 * which createPDF later reads to draw the page. The menu actions go through createPDF, which
 * writes the file and hands its path to sharePdfFile or to printPdfFile, and printPdfFile streams
 * the file through MyPrintDocumentAdapter.
 */
package branomex.pay2wallet.home.transaction.single_transaction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import customfonts.MyTextView_Roboto_Medium;
import customfonts.MyTextView_Roboto_Regular;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.models.SingleTransactionResponse;

public class TransactionDetailActivity extends AppCompatActivity {


    /**
     * createPDF writes the file first and then picks the action from this value: TYPE_SHARE shares
     * the file and any other value prints it.
     */
    private static final int TYPE_PRINT = 0;
    private static final int TYPE_SHARE = 1;
    @BindView(R.id.tid)
    MyTextView_Roboto_Regular tvTrId;

    @BindView(R.id.amount)
    MyTextView_Roboto_Medium tvamount;
    @BindView(R.id.swipeRefereshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.td)
    MyTextView_Roboto_Regular tvdate;

    @BindView(R.id.number)
    MyTextView_Roboto_Regular tvnumber;

    @BindView(R.id.status_text)
    MyTextView_Roboto_Regular tvstatus;

    @BindView(R.id.ttype)
    MyTextView_Roboto_Regular ttype;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Shown at the start of every loadOrderData call and dismissed in either onNext or onError.
     */
    private AlertDialog loading_dialog;
    /**
     * Holds the last successful response, is null until one arrives and is reset to null on an
     * unsuccessful one; createPDF refuses to run while it is null.
     */
    private SingleTransactionResponse transactionResponse;
    private String orderId;
    /**
     * Stays empty until a successful response is parsed; the date line of the PDF is drawn from
     * this value, not from the view.
     */
    private String dateToShow="";
    /**
     * Collects every request subscription so that onDestroy can cut them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // An empty id shows a toast and closes the screen.
        orderId=getIntent().getStringExtra("key");

        if(orderId.equals("")){
            Toast.makeText(this,"Something Goes Wrong!!!",Toast.LENGTH_SHORT).show();
            finish();
        }

        loading_dialog= MyHelper.getLoadingDialog(this);

        // Pull-to-refresh starts a new request, and the spinner is stopped after a fixed 2000 ms
        // whether or not the request has answered.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderData(orderId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*stopping swipe refresh*/
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },2000);

            }
        });

        loadOrderData(orderId);

    }

    /**
     * Reads the saved token on each call, so a refresh uses whatever token is current;
     * observeOn(mainThread) is what lets onNext and onError touch views directly.
     */
    private void loadOrderData(String orderId) {
        String token=SpHelper.getToken(this);
        loading_dialog.show();
        Api.getInstance().create(ApiService.class)
                .getTransactionDetail(token,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SingleTransactionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SingleTransactionResponse response) {
                        // Dismissed, not hidden, so a finishing activity does not leak its window;
                        // a dismissed dialog can still be shown again on the next refresh.
                        loading_dialog.dismiss();

                        // Only a response flagged as successful fills the screen; any other
                        // response is treated as an error and closes the screen.
                        if (response.isSuccess()){

                            transactionResponse=response;

                            Log.i("--me", "onNext: "+response.getAmount()+response.getRefId());
                            // The id view shows two lines: the reference id, then "Order ID: "
                            // followed by the order id.
                            String ordid=response.getRefId()+"\nOrder ID: "+response.getOrderId();
                            tvamount.setText("₹"+response.getAmount());
                            tvTrId.setText(ordid);

                            // The server's time is on the 24-hour clock (HH); the shown one is on
                            // the 12-hour clock with the AM/PM marker.
                            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // For example, a server time of 14:05:00 is shown as 02:05 PM; both
                            // formats use the default locale, so the AM/PM text follows the device
                            // language.
                            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                            tvnumber.setText(response.getNumber());
                            try {
                                Date d = serverFormat.parse(response.getDate());
                                dateToShow=displayFormat.format(d);
                                tvdate.setText(dateToShow);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On a parse failure the raw server string is shown instead.
                                tvdate.setText(response.getDate());
                                dateToShow=response.getDate();
                            }

                            ttype.setText(response.getTxnOpr()+" ("+response.getTxnType()+")");

                            // The status is matched against the two MyConst values; any other
                            // string, including an unknown one, is shown as failed.
                            if(response.getStatus().equals(MyConst.TYPE_SUCCESS)){
                                tvstatus.setTextColor(getResources().getColor(R.color.success));
                                tvstatus.setText("Transaction successful");
                            }

                            else if(response.getStatus().equals(MyConst.TYPE_PENDING)){
                                tvstatus.setTextColor(getResources().getColor(R.color.pending));
                                tvstatus.setText("Transaction in process");
                            }

                            else{
                                tvstatus.setTextColor(getResources().getColor(R.color.failed));
                                tvstatus.setText("Transaction failed");
                            }
                        }
                        else {
                            // Clearing the stored response makes the print and share actions
                            // refuse until a later successful load.
                            transactionResponse=null;
                            Toast.makeText(TransactionDetailActivity.this, "Something Goes Wrong!!!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading_dialog.dismiss();
                        // IOException is taken as a connectivity problem and every other error
                        // gets a generic message; either way the screen stays open and keeps any
                        // data it already showed.
                        if(e instanceof IOException){
                            Snackbar.make(getWindow().getDecorView(),"Internet Connection Error",Snackbar.LENGTH_LONG).show();

                        }
                        else {
                            Snackbar.make(getWindow().getDecorView(),"Unknown error, please try again",Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The menu, and with it print and share, is inflated only on KitKat or later, where the print
     * API exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getMenuInflater().inflate(R.menu.menu_transaction, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
//noinspection SimplifiableIfStatement
        if (id == R.id.action_print){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                createPDF(TYPE_PRINT);
            return true;
        }
        if (id == R.id.action_share){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                createPDF(TYPE_SHARE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Needs a loaded response and write access to storage. If permission is missing it requests
     * both storage permissions and returns without drawing anything.
     */
    @RequiresApi (api = Build.VERSION_CODES.KITKAT)
    public void createPDF(int type){

        if(transactionResponse==null){
            Toast.makeText(this,"Something Goes Wrong!!!",Toast.LENGTH_SHORT).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }

        // Uses the same three-way status mapping as onNext, but with plain Color constants instead
        // of the app's color resources.
        int statuscolor = Color.WHITE;
        String statusText="";
        if(transactionResponse.getStatus().equals(MyConst.TYPE_SUCCESS)){
            statuscolor=Color.GREEN;
            statusText="Transaction successful";
        }
        else if(transactionResponse.getStatus().equals(MyConst.TYPE_PENDING)){
            statuscolor=Color.YELLOW;
            statusText="Transaction in process";
        }
        else{
            statuscolor=Color.RED;
            statusText="Transaction failed";
        }
        PrintAttributes printAttrs = new PrintAttributes.Builder().setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMediaSize(PrintAttributes.MediaSize.ISO_A7).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        PrintedPdfDocument pdfDocument = new PrintedPdfDocument(this, printAttrs);
        // mils to PostScript points
        int pageWidth = (int) (  printAttrs.getMediaSize().getWidthMils() *  0.072);
        int pageHeight = (int) (  printAttrs.getMediaSize().getHeightMils() *  0.072);
        // A single page numbered 1, since everything is drawn on one canvas.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Paint paint =getPaint(Color.BLACK,12,Paint.Align.LEFT,false);
        Paint boldCen =getPaint(Color.BLACK,12,Paint.Align.CENTER,true);
        Paint boldRight =getPaint(Color.BLACK,12,Paint.Align.RIGHT,true);
        Paint status =getPaint(statuscolor,10,Paint.Align.RIGHT,false);
        Canvas canvas = page.getCanvas();
        // The horizontal middle is where the centered heading is placed.
        int cx =canvas.getWidth() /2;
        int cy= canvas.getHeight() /2;
        // Baselines are fixed offsets from y=50: the heading at 38, the ids at 74 and 92, the date
        // at 128 and 146, the operator and type at 182 and 200, and the number and status sharing
        // 218.
        int y=50;

        canvas.drawText(getString(R.string.p_transaction_details),cx,y-12,boldCen);
        canvas.drawText(getString(R.string.p_transaction_id)+transactionResponse.getRefId(),15,y+24,paint);
        canvas.drawText(getString(R.string.p_order_id)+transactionResponse.getOrderId(),15,y+42,paint);
        canvas.drawText(getString(R.string.p_date),15,y+78,paint);
        canvas.drawText(dateToShow,15,y+96,paint);
        String details=transactionResponse.getTxnOpr()+"\n"+"("+transactionResponse.getTxnType()+")";
        canvas.drawText(transactionResponse.getTxnOpr(),15,y+132,paint);
        canvas.drawText("("+transactionResponse.getTxnType()+")",15,y+150,paint);
        String amt="₹"+transactionResponse.getAmount();
        // The amount is right-aligned 15 points from the edge at 191, between the operator and
        // type lines, so it reads beside both.
        canvas.drawText(amt,(canvas.getWidth()-15),y+141,boldRight);
        canvas.drawText(transactionResponse.getNumber(),15,y+168,paint);
        canvas.drawText(statusText,(canvas.getWidth()-15),y+168,status);
        pdfDocument.finishPage(page);

        // The file is named after the order id, so generating the PDF again for the same order
        // overwrites the earlier file.
        File myFile = null;
        try {
            File root = this.getFolder();
            // Because && binds tighter than ||, this means: a non-null root that is an existing
            // non-file, or one that mkdirs manages to create; otherwise the bare file name is
            // used, which is relative to the process's working directory.
            if (root != null ? root.exists() && !root.isFile() || root.mkdirs() : false) {
                String fileName=transactionResponse.getOrderId()+".pdf";
                myFile = new File(root, fileName);
            } else {
                String fileName=transactionResponse.getOrderId()+".pdf";
                myFile = new File(fileName);
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myFile);

                pdfDocument.writeTo(fos);
            } finally {
                // Closed on a failed open or write too, e.g. when storage is full.
                pdfDocument.close();
                if (fos != null) fos.close();
            }
            // The path is passed only after the stream is closed, so the receiver sees the
            // complete file.
            if(type==TYPE_SHARE)
                sharePdfFile(myFile.getPath());
            else
                this.printPdfFile(myFile.getPath());

        } catch (IOException e1) {
            // Any IOException from opening, writing or closing ends here with a toast, and nothing
            // is shared or printed.
            e1.printStackTrace();
            Toast.makeText(this,"Not able to generate PDF, Please try again.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns an app-named folder on external storage only when the storage is mounted, and null
     * otherwise; it does not create the folder.
     */
    public File getFolder() {
        File root = null;
        try{
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                root = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            }
        }
        catch(RuntimeException exec){
            exec.printStackTrace();
        }
        return root;
    }
    /**
     * Size is in page units, so 12 is large relative to a page about 209 wide.
     */
    private Paint getPaint( int color,int size,Paint.Align align,boolean bold ){
        Paint p = new Paint();
        p.setColor( color );
        p.setTextSize( size );
        p.setFakeBoldText(bold);
        p.setTextAlign(align);

        return p;
    }
    /**
     * Null attributes leave paper and color to the system print dialog; the adapter reads the file
     * only when the framework asks for it, so the file must still exist at that point.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void printPdfFile(String pdfFilePath) {
        MyPrintDocumentAdapter pda = new MyPrintDocumentAdapter(pdfFilePath);
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        printManager.print(jobName, pda, null);

    }
    /**
     * The authority has to match a FileProvider declared for this package with a path that covers
     * the file's folder; otherwise getUriForFile throws IllegalArgumentException.
     */
    private void sharePdfFile(String pdfFilePath) {

        File pdfFile = new File(pdfFilePath);
        // A file:// URI may not leave the app from Android 7 on; the FileProvider's content URI
        // can, and a send grants its target read access to the stream.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pdfFile);

        Intent share=new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(share, "Share Transaction Details"));
    }
    /**
     * Passes an already-rendered PDF file to the print framework unchanged: onLayout only reports
     * document info, and onWrite copies the file's bytes into the destination.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    static class MyPrintDocumentAdapter extends PrintDocumentAdapter {
        private String filePath;

        public MyPrintDocumentAdapter( String pdfFilePath ) {
            this.filePath = pdfFilePath;
        }
        @Override
        public void onWrite(
                PageRange[] pageRanges,
                ParcelFileDescriptor destination,
                CancellationSignal cancellationSignal,
                WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;

            try {

                input = new FileInputStream(filePath);
                output = new FileOutputStream(destination.getFileDescriptor());

                // Copies in 1 KiB chunks until read reports end of stream.
                byte[] buf = new byte[1024];
                int bytesRead;

                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

                // The file is written whole whatever ranges were asked for, so it reports all
                // pages.
                callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });

            } catch (FileNotFoundException ee){
                ee.printStackTrace();
                // Tells the print framework, which would otherwise wait for this job forever.
                callback.onWriteFailed(ee.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onWriteFailed(e.getMessage());
            } finally {
                try {
                    // Either stays null when the file could not be opened.
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            // A layout cancelled before it starts is reported as cancelled rather than finished.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            // No page count is set, so the framework has to find the count from the written PDF.
            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

            // Passing true marks the layout as changed, so the framework asks for onWrite again
            // after each change of attributes.
            callback.onLayoutFinished(pdi, true);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // A request still running must not answer into the destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
