// Stand-in for the app's PHP backend, which cannot be had here (see stubs/backend/README.md).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's PHP backend, for local runs and tests: every ApiService path a job calls,
 * answered from memory (accounts, wallets, transactions, remitters, orders) with the JSON keys the
 * app's models read. Form fields come from the query string and the urlencoded body; every known
 * path answers HTTP 200, business refusals included, because the app treats any other status as a
 * network fault. OTPs and passwords that would go out by SMS are printed on stdout instead.
 */
public class Backend {

    // Four OTP digits: the app's OTPView has four boxes.
    static final int PAGE_SIZE = 10, OTP_SENDS = 5, OTP_DIGITS = 4, OTP_MINUTES = 10;
    static final long MONTHLY_LIMIT = 25000_00, NAME_FEE = 3_00, NAME_CCF = 1_00;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String MOBILE = "\\d{10}", IFSC = "[A-Z]{4}0[A-Z0-9]{6}", ACCOUNT = "\\d{9,18}";
    static final String[] FIRST = {"RAVI", "ANITA", "SURESH", "PRIYA", "MOHAN", "KAVYA", "ARJUN", "NEHA"};
    static final String[] LAST = {"KUMAR", "SHARMA", "VERMA", "NAIR", "PATEL", "REDDY", "DAS", "SINGH"};

    static final class User {
        String name, mobile, password, email = "";
        boolean verified;
        long balance;
    }

    static final class Txn {
        String orderId, txnId, refId = "", number, opr, type, service, status, message, senderId;
        long amount, profit, after;
        LocalDateTime date;
        User user;
    }

    /** An OTP waiting to be typed back; sends counts the first send and each resend. */
    static final class Otp {
        String code, mobile, purpose;
        int sends;
        LocalDateTime expires;
    }

    static final class Sender {
        String id, mobile, name, surname;
        boolean verified;
    }

    static final class Bene {
        String id, senderId, name, bank, ifsc, account, mobile, status;
    }

    static final class Order {
        String id, address, status, orderedOn, updatedOn;
        Catalogue.Stock item;
        int qty;
        long amount;
        User user;
    }

    final long openingBalance;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<Txn> txns = new ArrayList<>();
    /** Keyed "acct:<mobile>", "sender:<sender id>" or "bene:<beneficiary id>". */
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, Sender> senders = new LinkedHashMap<>();
    final Map<String, Bene> benes = new LinkedHashMap<>();
    /** Holder names found by a paid name lookup, keyed "IFSC|account": adding one needs no OTP. */
    final Map<String, String> lookedUp = new HashMap<>();
    /** Bills paid, keyed "biller|consumer". */
    final Map<String, String> paidBills = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    int seq = 1000;

    Backend(long openingBalance) {
        this.openingBalance = openingBalance;
        routes.put("/register.php", this::register);
        routes.put("/login.php", this::login);
        routes.put("/phone_otpVerify.php", this::verifyPhone);
        routes.put("/phone_otpResend.php", this::resendPhoneOtp);
        routes.put("/reset_password.php", this::resetPassword);
        routes.put("/transactionsQList.php", this::transactions);
        routes.put("/TxnStatus.php", this::txnStatus);
        routes.put("/profitReport.php", this::profitReport);
        routes.put("/getPackage.php", this::packages);
        routes.put("/createUser.php", this::createUser);
        routes.put("/MobileOperatorsList.php", this::operators);
        routes.put("/CircleList.php", this::circles);
        routes.put("/recharge_plan.php", this::plans);
        routes.put("/recharges.php", this::recharge);
        routes.put("/utility/utilityServiceList.php", this::billers);
        routes.put("/utility/utility.php", this::utility);
        routes.put("/dmtV2/get_customer.php", this::customer);
        routes.put("/dmtV2/add_sender.php", this::addSender);
        routes.put("/dmtV2_x/add_sender.php", this::addSender);
        routes.put("/dmtV2/verify_sender.php", this::verifySender);
        routes.put("/dmtV2_x/verify_sender.php", this::verifySender);
        routes.put("/dmt/bank_list.php", this::banks);
        routes.put("/dmt/get_name.php", this::accountName);
        routes.put("/dmtV2/add_beneficiary.php", this::addBene);
        routes.put("/dmtV2/add_beneficiary_confirm.php", f -> confirmBene(f, "add"));
        routes.put("/dmt/resendOtp.php", this::resendBeneOtp);
        routes.put("/dmt/deleteBeneficiary.php", this::deleteBene);
        routes.put("/dmtV2/delete_beneficiary_confirm.php", f -> confirmBene(f, "delete"));
        routes.put("/dmt/transfer.php", this::transfer);
        routes.put("/accessories/viewStocks.php", this::stocks);
        routes.put("/accessories/placeOrder.php", this::placeOrder);
        routes.put("/accessories/myOrders.php", this::myOrders);
        routes.put("/accessories/acceptOrder.php", this::acceptOrder);
        // Outside the app: the dealer hands the goods over to the retailer.
        routes.put("/dealer/handover.php", this::handover);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        long balance = args.length > 1 ? paise(args[1]) : 0;
        if (balance < 0) throw new IllegalArgumentException("BALANCE must be a number of rupees: " + args[1]);
        Backend backend = new Backend(balance);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor: requests run one at a time on the server thread, so the state needs no locks.
        server.createContext("/", backend::handle);
        server.start();
        print("LISTENING " + port);
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), form);
        decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        Function<Map<String, String>, Map<String, Object>> route = routes.get(ex.getRequestURI().getPath());
        int code = 200;
        Map<String, Object> reply;
        if (route == null) {
            code = 404;
            reply = fail("No such path");
        } else {
            try {
                reply = route.apply(form);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = fail("Server error: " + e);
            }
        }
        byte[] body = json(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- accounts ----

    Map<String, Object> register(Map<String, String> f) {
        String name = s(f, "name"), mobile = s(f, "mobile"), password = s(f, "password");
        if (name.length() < 5) return fail("Minimum five characters required for name");
        if (!mobile.matches(MOBILE)) return fail("Invalid mobile number");
        if (password.length() < 8) return fail("Password must have at least 8 characters");
        if (users.containsKey(mobile)) return fail("Mobile number already registered");
        User u = newUser(name, mobile, password, openingBalance);
        sendOtp("acct:" + u.mobile, u.mobile, "phone");
        return ok("Registered, OTP sent");
    }

    Map<String, Object> login(Map<String, String> f) {
        User u = users.get(s(f, "login_cre"));
        if (u == null || !u.password.equals(s(f, "password_cre"))) return fail("Invalid mobile number or password");
        if (!u.verified) {
            // The app opens the OTP screen straight away, so the OTP goes out now.
            sendOtp("acct:" + u.mobile, u.mobile, "phone");
            return obj("success", true, "message", "Phone number not verified", "phone_verify", "0", "mobile", u.mobile);
        }
        String token = code(32, "0123456789abcdef");
        tokens.put(token, u);
        return obj("success", true, "message", "Login successful", "phone_verify", "1", "mobile", u.mobile,
                "name", u.name, "token", token);
    }

    Map<String, Object> verifyPhone(Map<String, String> f) {
        User u = users.get(s(f, "mobile"));
        if (u == null) return fail("Mobile number is not registered");
        if (u.verified) return ok("Phone number already verified");
        if (!takeOtp("acct:" + u.mobile, s(f, "otp"), "phone")) return fail("Invalid OTP");
        u.verified = true;
        return ok("Phone number verified");
    }

    /** Serves both the signup OTP and a pending remitter OTP of the same mobile. */
    Map<String, Object> resendPhoneOtp(Map<String, String> f) {
        String mobile = s(f, "mobile"), how = s(f, "RetryType");
        if (!how.equals("text") && !how.equals("voice")) return fail("RetryType must be text or voice");
        String key = otps.containsKey("acct:" + mobile) ? "acct:" + mobile : null;
        for (Sender sd : senders.values())
            if (key == null && sd.mobile.equals(mobile) && otps.containsKey("sender:" + sd.id)) key = "sender:" + sd.id;
        if (key == null) return fail("No OTP pending for this mobile");
        if (!sendOtp(key, mobile, otps.get(key).purpose)) return fail("OTP limit reached");
        return ok(how.equals("voice") ? "OTP call placed" : "OTP sent successfully");
    }

    Map<String, Object> resetPassword(Map<String, String> f) {
        User u = users.get(s(f, "login_cre"));
        if (u == null) return fail("Mobile number is not registered");
        u.password = code(8, "abcdefghjkmnpqrstuvwxyz23456789");
        print("PASSWORD " + u.mobile + " " + u.password);
        return ok("A new password has been sent to " + u.mobile.substring(0, 2) + "xxxxxx" + u.mobile.substring(8));
    }

    // ---- transactions ----

    Map<String, Object> transactions(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return obj("success", false, "message", "", "records", List.of());
        int page = Math.max(1, integer(s(f, "page_number"), 1));
        String from = s(f, "fromDate"), to = s(f, "toDate"), status = s(f, "status");
        List<Txn> mine = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            String day = t.date.format(STAMP).substring(0, 10);
            if (t.user == u && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (status.isEmpty() || t.status.equalsIgnoreCase(status))) mine.add(t);
        }
        List<Object> records = new ArrayList<>();
        for (Txn t : mine.subList(Math.min(mine.size(), (page - 1) * PAGE_SIZE), Math.min(mine.size(), page * PAGE_SIZE)))
            records.add(obj("order_id", t.orderId, "number", t.number, "amount", money(t.amount), "status", t.status,
                    "service", t.service, "type", t.type, "amt_after_trx", money(t.after), "profit", BigDecimal.valueOf(t.profit, 2),
                    "date", t.date.format(STAMP)));
        return obj("success", true, "message", records.isEmpty() ? "No transactions found" : "",
                "last_page", Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE), "records", records);
    }

    /** Takes an order id or a utility transaction id. */
    Map<String, Object> txnStatus(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return fail("Please Login Again");
        String id = s(f, "order_id");
        for (Txn t : txns)
            if (t.user == u && (t.orderId.equals(id) || id.equals(t.txnId)))
                return obj("success", true, "message", t.message, "ref_id", t.refId, "order_id", t.orderId,
                        "amount", money(t.amount), "date", t.date.format(STAMP), "number", t.number,
                        "txn_opr", t.opr, "txn_type", t.type, "status", t.status);
        return fail("Transaction not found");
    }

    /** Successful transactions of the range, summed per service. */
    Map<String, Object> profitReport(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return obj("success", false, "message", "", "records", List.of());
        String from = s(f, "fromDate"), to = s(f, "toDate");
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (Txn t : txns) {
            String day = t.date.format(STAMP).substring(0, 10);
            if (t.user == u && t.status.equals("SUCCESS") && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)) {
                long[] sum = sums.computeIfAbsent(t.service, k -> new long[2]);
                sum[0] += t.amount;
                sum[1] += t.profit;
            }
        }
        List<Object> records = new ArrayList<>();
        sums.forEach((service, sum) -> records.add(obj("service", service, "amount", money(sum[0]), "profit", BigDecimal.valueOf(sum[1], 2))));
        return obj("success", true, "message", records.isEmpty() ? "No data" : "", "records", records);
    }

    // ---- create user ----

    Map<String, Object> packages(Map<String, String> f) {
        if (auth(f, "api_token") == null) return obj("success", false, "message", "Please Login Again", "packages", List.of());
        List<Object> list = new ArrayList<>();
        for (String[] p : Catalogue.PACKAGES) list.add(obj("pack_id", p[0], "pack_name", p[1]));
        return obj("success", true, "message", "", "packages", list);
    }

    /** The app sends no api_token here, so the new account belongs to no one. */
    Map<String, Object> createUser(Map<String, String> f) {
        String name = s(f, "name"), email = s(f, "email"), mobile = s(f, "mobile"), dob = s(f, "dob");
        String gst = s(f, "gst").toUpperCase(), pan = s(f, "pan").toUpperCase();
        long opening = paise(s(f, "opening_balance"));
        if (name.isEmpty()) return fail("Please enter valid name");
        if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) return fail("Please enter a valid email");
        if (!mobile.matches(MOBILE)) return fail("Please enter a valid mobile number");
        try {
            if (LocalDate.parse(dob, DateTimeFormatter.ofPattern("d/M/uuuu")).isAfter(LocalDate.now())) return fail("Date of birth is in the future");
        } catch (DateTimeParseException e) {
            return fail("Please enter a valid date of birth");
        }
        if (!gst.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]")) return fail("Please enter a valid GST number");
        if (!pan.matches("[A-Z]{5}\\d{4}[A-Z]")) return fail("Please enter a valid PAN number");
        if (!Catalogue.pack(s(f, "pack_id"))) return fail("Please select a package");
        if (opening < 0) return fail("Please enter a valid opening balance");
        if (s(f, "memberType").isEmpty()) return fail("Member type is missing");
        if (users.containsKey(mobile)) return fail("Mobile already registered");
        for (User o : users.values()) if (o.email.equalsIgnoreCase(email)) return fail("Email already registered");
        // The password reaches that phone, so the number counts as verified.
        User u = newUser(name, mobile, code(8, "abcdefghjkmnpqrstuvwxyz23456789"), opening);
        u.email = email;
        u.verified = true;
        print("PASSWORD " + u.mobile + " " + u.password);
        return ok("User created successfully");
    }

    // ---- recharges ----

    Map<String, Object> operators(Map<String, String> f) {
        if (auth(f, "api_token") == null) return obj("success", false, "message", "", "data", List.of());
        List<Object> data = new ArrayList<>();
        for (Catalogue.Operator o : Catalogue.OPERATORS)
            data.add(obj("operator_id", o.id, "operator_name", o.name, "service_type", o.type));
        return obj("success", true, "data", data);
    }

    Map<String, Object> circles(Map<String, String> f) {
        if (auth(f, "api_token") == null) return obj("success", false, "message", "", "data", List.of());
        List<Object> data = new ArrayList<>();
        for (String[] c : Catalogue.CIRCLES) data.add(obj("circle", c[0], "code", c[1]));
        return obj("success", true, "data", data);
    }

    Map<String, Object> plans(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        String opid = s(f, "opid"), circle = s(f, "circle");
        if (Catalogue.operator(opid) == null) return fail("Unknown operator");
        if (!Catalogue.circle(circle)) return fail("Unknown circle");
        List<Object> plans = new ArrayList<>();
        for (String[] p : Catalogue.PLANS)
            if (p[0].equals(opid) && (p[1].equals("*") || (',' + p[1] + ',').contains(',' + circle + ',')))
                plans.add(obj("type", p[2], "amount", p[3], "description", p[4], "validity", p[5]));
        return obj("success", true, "plans", plans);
    }

    /** Any refusal but a bad token is a FAILED transaction under success:true: the app logs out on false. */
    Map<String, Object> recharge(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return obj("success", false, "message", "");
        Catalogue.Operator op = Catalogue.operator(s(f, "opid"));
        long amount = paise(s(f, "amount"));
        String number = s(f, "number"), refusal = null;
        if (op == null) refusal = "Invalid operator";
        else if (amount <= 0) refusal = "Invalid amount";
        else if (op.type.equals("DTH") ? !number.matches("\\d{6,14}") : !number.matches(MOBILE)) refusal = "Invalid number";
        String service = op == null ? "Recharge" : op.type.equals("Prepaid") ? "Prepaid Recharge" : op.type.equals("Postpaid") ? "Postpaid Pay Bill" : "DTH Recharge";
        Txn t = charge(u, service, op == null ? "" : op.type, op == null ? "Unknown" : op.name, number, Math.max(amount, 0),
                op == null ? 0 : amount * op.commissionBp / 10000, refusal, "Recharge successful");
        return obj("success", true, "response", obj("order_id", t.orderId, "status", t.status, "message", t.message));
    }

    // ---- utility bills ----

    Map<String, Object> billers(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        String service = s(f, "service");
        List<Object> record = new ArrayList<>();
        for (Catalogue.Biller b : Catalogue.BILLERS) if (b.service.equals(service)) record.add(obj("id", b.id, "opr_name", b.name));
        // Without "record" the screen closes with its own message instead of crashing on an empty list.
        return record.isEmpty() ? obj("success", true, "message", "Unknown service") : obj("success", true, "record", record);
    }

    Map<String, Object> utility(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return fail("Please Login Again");
        String req = s(f, "req_type"), consumer = s(f, "cust_no");
        Catalogue.Biller biller = Catalogue.biller(s(f, "ser_code"));
        Catalogue.Bill bill = biller == null || paidBills.containsKey(biller.id + "|" + consumer) ? null : Catalogue.bill(biller.id, consumer);
        String problem = biller == null ? "Invalid biller" : !consumer.matches("\\d{5,15}") ? "Invalid consumer number"
                : bill == null ? "No bill due" : null;
        if (req.equals("BILLINFO")) {
            if (problem != null) return obj("success", true, "response", obj("status", "FAILED", "message", problem));
            LocalDate date = LocalDate.now().minusDays(bill.daysAgo);
            return obj("success", true, "response", obj("status", "SUCCESS", "message", "", "bill_date", date.toString(),
                    "bill_due_date", date.plusDays(15).toString(), "bill_number", bill.number, "customer_name", bill.name,
                    "bill_amount", bill.amount));
        }
        if (!req.equals("BILLPAY")) return fail("Unknown req_type");
        long amount = paise(s(f, "amount"));
        if (problem == null && amount != paise(bill.amount)) problem = "Amount must equal the bill amount Rs " + bill.amount;
        String service = biller == null ? "Utility Bill" : biller.service.equals("ELC") ? "Electricity Bill" : biller.service.equals("GAS") ? "Gas Bill" : "Water Bill";
        Txn t = charge(u, service, biller == null ? "" : biller.service, biller == null ? "Unknown" : biller.name, consumer,
                Math.max(amount, 0), biller == null ? 0 : amount * biller.commissionBp / 10000, problem, "Bill paid");
        t.txnId = "UT" + (++seq);
        if (t.status.equals("SUCCESS")) paidBills.put(biller.id + "|" + consumer, t.txnId);
        return obj("success", true, "response", obj("status", t.status, "transaction_id", t.txnId, "order_id", t.orderId, "message", t.message));
    }

    // ---- money transfer ----

    Map<String, Object> customer(Map<String, String> f) {
        if (auth(f, "api_token") == null) return obj("success", false, "message", "", "beneficiary", List.of());
        String mobile = s(f, "mobile");
        if (!mobile.matches(MOBILE)) return obj("success", false, "message", "Invalid mobile number", "beneficiary", List.of());
        Sender sd = senderByMobile(mobile);
        if (sd == null) return obj("success", true, "message", "NOT_FOUND", "mobile", mobile, "beneficiary", List.of());
        if (!sd.verified) {
            boolean sent = sendOtp("sender:" + sd.id, sd.mobile, "sender");
            return obj("success", sent, "message", sent ? "OTP sent successfully" : "OTP limit reached", "mobile", mobile,
                    "sender_id", sd.id, "verified", 0, "beneficiary", List.of());
        }
        long used = consumed(sd);
        List<Object> list = new ArrayList<>();
        for (Bene b : benes.values())
            if (b.senderId.equals(sd.id))
                list.add(obj("beneficiary_id", b.id, "recipient_name", b.name, "bank", b.bank, "ifsc", b.ifsc,
                        "account", b.account, "mobile", b.mobile, "status", b.status));
        return obj("success", true, "message", "FOUND", "mobile", mobile, "sender_id", sd.id, "name", sd.name + " " + sd.surname,
                "consumed_limit", used / 100, "limit", (MONTHLY_LIMIT - used) / 100, "verified", 1, "beneficiary", list);
    }

    /** Both add_sender paths; an unverified sender added again just gets its OTP again. */
    Map<String, Object> addSender(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        String mobile = s(f, "mobile"), name = s(f, "name"), surname = s(f, "surname");
        if (!mobile.matches(MOBILE)) return fail("Invalid mobile number");
        if (name.isEmpty() || surname.isEmpty()) return fail("Name and surname are required");
        Sender sd = senderByMobile(mobile);
        if (sd != null && sd.verified) return obj("success", true, "message", "Sender already verified", "sender_id", sd.id, "verified", 1);
        if (sd == null) {
            sd = new Sender();
            sd.id = "S" + (++seq);
            sd.mobile = mobile;
            senders.put(sd.id, sd);
        }
        sd.name = name;
        sd.surname = surname;
        if (!sendOtp("sender:" + sd.id, mobile, "sender")) return obj("success", false, "message", "OTP limit reached", "sender_id", sd.id);
        return obj("success", true, "message", "Remtter added successfully", "sender_id", sd.id, "verified", 0, "mobile", mobile);
    }

    Map<String, Object> verifySender(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        Sender sd = senders.get(s(f, "sender_id"));
        if (sd == null || !sd.mobile.equals(s(f, "mobile"))) return fail("Sender not found");
        if (sd.verified) return ok("Sender already verified");
        if (!takeOtp("sender:" + sd.id, s(f, "otp"), "sender")) return fail("Invalid OTP");
        sd.verified = true;
        return ok("Sender verified");
    }

    Map<String, Object> banks(Map<String, String> f) {
        if (auth(f, "api_token") == null) return obj("success", false, "message", "Please Login Again", "data", List.of());
        List<Object> data = new ArrayList<>();
        for (Catalogue.Bank b : Catalogue.BANKS) data.add(obj("bank_name", b.name, "ifsc", b.ifsc));
        return obj("success", true, "data", data, "amount", money(NAME_FEE), "ccf", money(NAME_CCF), "total_charge", money(NAME_FEE + NAME_CCF));
    }

    /** The paid name lookup: debits the advertised charge and tells the account holder's name. */
    Map<String, Object> accountName(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return fail("Please Login Again");
        String ifsc = s(f, "ifsc").toUpperCase(), account = s(f, "account");
        Catalogue.Bank bank = Catalogue.bankOf(ifsc);
        if (!ifsc.matches(IFSC) || bank == null) return fail("Invalid IFSC code");
        if (!account.matches(ACCOUNT)) return fail("Invalid account number");
        Txn t = charge(u, "Account Verification", "Name Lookup", bank.name, account, NAME_FEE + NAME_CCF, 0, null, "Name fetched");
        if (!t.status.equals("SUCCESS")) return fail(t.message);
        String name = lookedUp.get(ifsc + "|" + account);
        for (Bene b : benes.values()) if (name == null && b.ifsc.equals(ifsc) && b.account.equals(account)) name = b.name;
        if (name == null) {
            int h = Math.abs(account.hashCode());
            name = FIRST[h % FIRST.length] + " " + LAST[(h / FIRST.length) % LAST.length];
        }
        lookedUp.put(ifsc + "|" + account, name);
        return obj("success", true, "message", "SUCCESS", "name", name, "order_id", t.orderId);
    }

    /** An account whose holder name was looked up is added verified; any other waits for an OTP. */
    Map<String, Object> addBene(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        Sender sd = senders.get(s(f, "sender_id"));
        String name = s(f, "holdername"), ifsc = s(f, "ifsc").toUpperCase(), account = s(f, "accountnumber");
        if (sd == null || !sd.mobile.equals(s(f, "mobile"))) return fail("Sender not found");
        if (!sd.verified) return fail("Sender is not verified");
        Catalogue.Bank bank = Catalogue.bankOf(ifsc);
        if (name.isEmpty()) return fail("Account holder name is required");
        if (!ifsc.matches(IFSC) || bank == null) return fail("Invalid IFSC code");
        if (!account.matches(ACCOUNT)) return fail("Invalid account number");
        for (Bene b : benes.values())
            if (b.senderId.equals(sd.id) && b.ifsc.equals(ifsc) && b.account.equals(account)) return fail("Beneficiary already exists");
        Bene b = new Bene();
        b.id = "B" + (++seq);
        b.senderId = sd.id;
        b.name = name;
        b.bank = bank.name;
        b.ifsc = ifsc;
        b.account = account;
        b.mobile = sd.mobile;
        b.status = lookedUp.containsKey(ifsc + "|" + account) ? "1" : "0";
        benes.put(b.id, b);
        if (b.status.equals("0")) sendOtp("bene:" + b.id, sd.mobile, "add");
        return obj("success", true, "message", b.status.equals("1") ? "Beneficiary added" : "OTP sent successfully",
                "is_verified", b.status, "beneficiary_id", b.id);
    }

    /** Confirms the pending add (status "1") or delete (removal) of a beneficiary. */
    Map<String, Object> confirmBene(Map<String, String> f, String purpose) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        Bene b = benes.get(s(f, "beneficiaryid"));
        if (b == null || !b.senderId.equals(s(f, "sender_id"))) return fail("Beneficiary not found");
        if (!takeOtp("bene:" + b.id, s(f, "otp"), purpose)) return fail("Invalid OTP");
        if (purpose.equals("add")) b.status = "1";
        else benes.remove(b.id);
        return ok(purpose.equals("add") ? "Beneficiary verified" : "Beneficiary deleted");
    }

    Map<String, Object> resendBeneOtp(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        Bene b = benes.get(s(f, "beneficiaryid"));
        if (b == null || !b.senderId.equals(s(f, "sender_id"))) return fail("Beneficiary not found");
        Otp o = otps.get("bene:" + b.id);
        if (o == null) return fail("No OTP pending for this beneficiary");
        if (!sendOtp("bene:" + b.id, o.mobile, o.purpose)) return fail("OTP limit reached");
        return ok("OTP sent successfully");
    }

    /** Only starts the delete: the beneficiary stays until the OTP is confirmed. */
    Map<String, Object> deleteBene(Map<String, String> f) {
        if (auth(f, "api_token") == null) return fail("Please Login Again");
        Bene b = benes.get(s(f, "beneficiaryid"));
        if (b == null || !b.senderId.equals(s(f, "sender_id"))) return fail("Beneficiary not found");
        // A pending add OTP is replaced; a pending delete OTP is sent again.
        if (!sendOtp("bene:" + b.id, senders.get(b.senderId).mobile, "delete")) return fail("OTP limit reached");
        return ok("OTP sent successfully");
    }

    /** The app shows only response.message, so the message states the outcome. */
    Map<String, Object> transfer(Map<String, String> f) {
        User u = auth(f, "api_key");
        if (u == null) return transferReply(false, "FAILED", "Please login again");
        Sender sd = senders.get(s(f, "sender_id"));
        Bene b = benes.get(s(f, "beneficiaryid"));
        long amount = paise(s(f, "amount"));
        String channel = s(f, "channel").equals("2") ? "IMPS" : s(f, "channel").equals("3") ? "NEFT" : null;
        String refusal = sd == null || !sd.verified || !sd.mobile.equals(s(f, "number")) ? "Sender not found or not verified"
                : b == null || !b.senderId.equals(sd.id) || !b.account.equals(s(f, "account")) ? "Beneficiary not found"
                : !b.status.equals("1") ? "This beneficiary is not verified"
                : amount < 10_00 || amount % 100 != 0 ? "Amount must be whole rupees, at least Rs 10"
                : channel == null ? "Choose IMPS or NEFT"
                : amount > MONTHLY_LIMIT - consumed(sd) ? "Amount exceeds the sender's remaining monthly limit of Rs " + (MONTHLY_LIMIT - consumed(sd)) / 100
                : null;
        if (refusal != null) return transferReply(false, "FAILED", "Transfer FAILED: " + refusal);
        // Fee: 1% of the amount, at least Rs 10, charged to the wallet as a surcharge.
        long fee = Math.max(10_00, amount / 100);
        Txn t = charge(u, "Money Transfer", channel, b.bank, b.account, amount, -fee, null, "");
        t.senderId = sd.id;
        t.message = t.status.equals("SUCCESS")
                ? "Transfer of Rs " + money(amount) + " to " + b.name + " (" + b.bank + " A/C " + b.account + ") by " + channel
                + " SUCCESS, ref " + t.refId + ", order " + t.orderId + ", charge Rs " + money(fee)
                : "Transfer of Rs " + money(amount) + " FAILED: " + t.message + ", order " + t.orderId;
        return transferReply(true, t.status, t.message);
    }

    Map<String, Object> transferReply(boolean success, String status, String message) {
        return obj("success", success, "response", obj("status", status, "message", message));
    }

    // ---- accessories ----

    /** With stk_id one product (ProductDetailModel), else a page of a category (ProductModel). */
    Map<String, Object> stocks(Map<String, String> f) {
        User u = auth(f, "api_token");
        String id = s(f, "stk_id");
        if (!id.isEmpty()) {
            if (u == null) return fail("");
            Catalogue.Stock it = Catalogue.stock(id);
            if (it == null) return fail("Product not found");
            Map<String, Object> record = obj("stk_id", it.id, "category", it.category, "brand", it.brand, "model", it.model,
                    "color", it.color, "specification", it.specification, "ret_price", String.valueOf(it.price),
                    "in_stock", it.stock > 0 ? 1 : 0, "stock", it.stock);
            for (int i = 0; i < 5; i++) record.put("image" + (i + 1), i < it.images.length ? it.images[i] : "");
            return obj("success", true, "message", "", "record", record);
        }
        if (u == null) return obj("success", false, "message", "", "records", List.of());
        String category = s(f, "category");
        int page = Math.max(1, integer(s(f, "page_number"), 1));
        List<Catalogue.Stock> match = new ArrayList<>();
        for (Catalogue.Stock it : Catalogue.STOCK) if (category.isEmpty() || it.category.equalsIgnoreCase(category)) match.add(it);
        List<Object> records = new ArrayList<>();
        for (Catalogue.Stock it : match.subList(Math.min(match.size(), (page - 1) * PAGE_SIZE), Math.min(match.size(), page * PAGE_SIZE)))
            records.add(obj("stk_id", it.id, "brand", it.brand, "model", it.model, "color", it.color,
                    "ret_price", String.valueOf(it.price), "in_stock", it.stock > 0 ? 1 : 0, "image1", it.images[0]));
        return obj("success", true, "message", records.isEmpty() ? "No products found" : "",
                "last_page", Math.max(1, (match.size() + PAGE_SIZE - 1) / PAGE_SIZE), "records", records);
    }

    Map<String, Object> placeOrder(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return fail("");
        Catalogue.Stock it = Catalogue.stock(s(f, "stk_id"));
        int qty = integer(s(f, "qty"), 0);
        if (it == null) return fail("Product not found");
        if (qty < 1) return fail("Please enter a valid quantity");
        if (it.stock < qty) return fail(it.stock == 0 ? "Out of stock" : "Only " + it.stock + " left in stock");
        long amount = (long) qty * it.price * 100;
        if (u.balance < amount) return fail("Insufficient wallet balance");
        Order o = new Order();
        o.id = "AC" + (++seq);
        o.user = u;
        o.item = it;
        o.qty = qty;
        o.amount = amount;
        o.address = s(f, "address");
        o.status = "ORDER PLACED";
        o.orderedOn = o.updatedOn = LocalDateTime.now().format(STAMP);
        orders.add(o);
        it.stock -= qty;
        charge(u, "Accessories", "Order", it.brand + " - " + it.model, o.id, amount, 0, null, "Order placed");
        return obj("success", true, "message", "Order placed", "order_id", o.id);
    }

    /** Without order_id the caller's orders as a list; with it one order as an object under "records". */
    Map<String, Object> myOrders(Map<String, String> f) {
        User u = auth(f, "api_token");
        String id = s(f, "order_id");
        if (u == null) return id.isEmpty() ? obj("success", false, "message", "", "records", List.of()) : fail("");
        if (!id.isEmpty()) {
            Order o = order(u, id);
            if (o == null) return fail("Order not found");
            Map<String, Object> record = orderJson(o);
            record.put("address", o.address);
            return obj("success", true, "message", "", "records", record);
        }
        List<Object> records = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).user == u) records.add(orderJson(orders.get(i)));
        return obj("success", true, "message", records.isEmpty() ? "No orders yet" : "", "records", records);
    }

    Map<String, Object> acceptOrder(Map<String, String> f) {
        User u = auth(f, "api_token");
        if (u == null) return fail("");
        Order o = order(u, s(f, "order_id"));
        if (o == null) return fail("Order not found");
        if (!o.status.equals("DISTRIBUTER RECEIVED") && !o.status.equals("DEALER RECEIVED"))
            return fail(o.status.equals("ORDER RECEIVED BY RETAILER") ? "Order already received" : "Order has not been delivered yet");
        o.status = "ORDER RECEIVED BY RETAILER";
        o.updatedOn = LocalDateTime.now().format(STAMP);
        return ok("Order received");
    }

    Map<String, Object> handover(Map<String, String> f) {
        for (Order o : orders)
            if (o.id.equals(s(f, "order_id"))) {
                if (!o.status.equals("ORDER PLACED") && !o.status.equals("DISTRIBUTER RECEIVED")) return fail("Order is already " + o.status);
                o.status = "DEALER RECEIVED";
                o.updatedOn = LocalDateTime.now().format(STAMP);
                return ok("Order handed over to the retailer");
            }
        return fail("Order not found");
    }

    Map<String, Object> orderJson(Order o) {
        return obj("order_id", o.id, "prd_detail", o.item.brand + " - " + o.item.model, "image", o.item.images[0],
                "quantity", String.valueOf(o.qty), "amount", String.valueOf(o.amount / 100), "ordered_on", o.orderedOn,
                "last_updated_on", o.updatedOn, "status", o.status);
    }

    Order order(User u, String id) {
        for (Order o : orders) if (o.user == u && o.id.equals(id)) return o;
        return null;
    }

    // ---- shared state helpers ----

    User newUser(String name, String mobile, String password, long balance) {
        User u = new User();
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        u.balance = balance;
        users.put(mobile, u);
        return u;
    }

    User auth(Map<String, String> f, String field) {
        return tokens.get(s(f, field));
    }

    Sender senderByMobile(String mobile) {
        for (Sender sd : senders.values()) if (sd.mobile.equals(mobile)) return sd;
        return null;
    }

    /** Successful transfers of this sender in the current month, in paise. */
    long consumed(Sender sd) {
        long sum = 0;
        for (Txn t : txns)
            if (sd.id.equals(t.senderId) && t.status.equals("SUCCESS") && YearMonth.from(t.date).equals(YearMonth.now())) sum += t.amount;
        return sum;
    }

    /**
     * Records a wallet transaction: a refusal or a short balance makes it FAILED and moves no money;
     * otherwise the wallet pays the amount less the profit (a negative profit is a surcharge).
     */
    Txn charge(User u, String service, String type, String opr, String number, long amount, long profit, String refusal, String okMessage) {
        if (refusal == null && u.balance < amount - profit) refusal = "Insufficient wallet balance";
        Txn t = new Txn();
        t.orderId = "ORD" + (++seq);
        t.user = u;
        t.service = service;
        t.type = type;
        t.opr = opr;
        t.number = number;
        t.amount = amount;
        t.date = LocalDateTime.now().withNano(0);
        if (refusal == null) {
            u.balance -= amount - profit;
            t.profit = profit;
            t.status = "SUCCESS";
            t.refId = code(12, "0123456789");
            t.message = okMessage;
        } else {
            t.status = "FAILED";
            t.message = refusal;
        }
        t.after = u.balance;
        txns.add(t);
        return t;
    }

    /**
     * Sends the pending OTP of key again, or a new one once it expired; false while the pending one
     * is at its send cap.
     */
    boolean sendOtp(String key, String mobile, String purpose) {
        Otp o = otps.get(key);
        if (o == null || !o.purpose.equals(purpose) || o.expires.isBefore(LocalDateTime.now())) {
            o = new Otp();
            o.code = code(OTP_DIGITS, "0123456789");
            o.mobile = mobile;
            o.purpose = purpose;
            o.expires = LocalDateTime.now().plusMinutes(OTP_MINUTES);
            otps.put(key, o);
        }
        if (o.sends >= OTP_SENDS) return false;
        o.sends++;
        print("OTP " + o.mobile + " " + o.code);
        return true;
    }

    /** True and consumed when code matches the pending OTP of key for that purpose. */
    boolean takeOtp(String key, String code, String purpose) {
        Otp o = otps.get(key);
        if (o == null || !o.purpose.equals(purpose) || !o.code.equals(code) || o.expires.isBefore(LocalDateTime.now())) return false;
        otps.remove(key);
        return true;
    }

    String code(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    // ---- form, money and JSON ----

    static void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String s(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    static int integer(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Rupees text to paise; -1 when it is not a plain amount with at most two decimals. */
    static long paise(String rupees) {
        if (!rupees.matches("\\d{1,9}(\\.\\d{1,2})?")) return -1;
        return new BigDecimal(rupees).movePointRight(2).longValueExact();
    }

    static String money(long paise) {
        return BigDecimal.valueOf(paise, 2).toPlainString();
    }

    static Map<String, Object> ok(String message) {
        return obj("success", true, "message", message);
    }

    static Map<String, Object> fail(String message) {
        return obj("success", false, "message", message);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, e.getKey().toString());
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (o instanceof Collection) {
            String sep = "[";
            for (Object e : (Collection<?>) o) {
                sb.append(sep);
                write(sb, e);
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else if (o instanceof BigDecimal) {
            sb.append(((BigDecimal) o).toPlainString());
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
