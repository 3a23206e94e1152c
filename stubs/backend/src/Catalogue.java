// Catalogue of the backend stand-in (stubs/backend/README.md): the data it ships with.

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed data the backend stand-in serves: operators, circles, plans, billers with their bills,
 * banks, packages and the accessory stock. Commissions are in basis points of the amount
 * (negative = surcharge).
 */
final class Catalogue {

    static final class Operator {
        final String id, name, type;
        final int commissionBp;

        Operator(String id, String name, String type, int commissionBp) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.commissionBp = commissionBp;
        }
    }

    static final class Biller {
        final String id, name, service;
        final int commissionBp;

        Biller(String id, String name, String service, int commissionBp) {
            this.id = id;
            this.name = name;
            this.service = service;
            this.commissionBp = commissionBp;
        }
    }

    /** A bill due for one consumer; the dates are days before today, so they never go stale. */
    static final class Bill {
        final String billerId, consumer, number, name, amount;
        final int daysAgo;

        Bill(String billerId, String consumer, String number, String name, String amount, int daysAgo) {
            this.billerId = billerId;
            this.consumer = consumer;
            this.number = number;
            this.name = name;
            this.amount = amount;
            this.daysAgo = daysAgo;
        }
    }

    static final class Bank {
        final String code, name, ifsc;

        Bank(String code, String name, String ifsc) {
            this.code = code;
            this.name = name;
            this.ifsc = ifsc;
        }
    }

    /** One accessory; stock is the live count, lowered by each order. */
    static final class Stock {
        final String id, category, brand, model, color, specification;
        final int price;
        final String[] images;
        int stock;

        Stock(String id, String brand, String model, String color, String specification, int price, int stock, String... images) {
            this.id = id;
            this.category = "accessory";
            this.brand = brand;
            this.model = model;
            this.color = color;
            this.specification = specification;
            this.price = price;
            this.stock = stock;
            this.images = images;
        }
    }

    static final Operator[] OPERATORS = {
            new Operator("1", "Airtel", "Prepaid", 250),
            new Operator("2", "Jio", "Prepaid", 200),
            new Operator("3", "Vi", "Prepaid", 300),
            new Operator("4", "BSNL", "Prepaid", 350),
            new Operator("11", "Airtel Postpaid", "Postpaid", 100),
            new Operator("12", "Jio Postpaid", "Postpaid", 80),
            new Operator("13", "Vi Postpaid", "Postpaid", 100),
            new Operator("21", "Tata Play", "DTH", 300),
            new Operator("22", "Dish TV", "DTH", 320),
            new Operator("23", "Airtel Digital TV", "DTH", 280),
    };

    static final String[][] CIRCLES = {
            {"Delhi NCR", "DL"}, {"Mumbai", "MB"}, {"Karnataka", "KA"},
            {"Tamil Nadu", "TN"}, {"West Bengal", "WB"}, {"Uttar Pradesh East", "UE"},
    };

    /** operator id, circles ("*" = every circle), type, amount, description, validity. */
    static final String[][] PLANS = {
            {"1", "*", "Top up", "100", "Talktime Rs 81.75", "Unlimited"},
            {"1", "*", "Top up", "500", "Talktime Rs 423.73", "Unlimited"},
            {"1", "*", "2G Data", "98", "5 GB 2G/3G/4G data", "Existing pack"},
            {"1", "*", "Special Recharge", "179", "Unlimited calls, 2 GB data, 300 SMS", "28 days"},
            {"1", "DL,MB", "Special Recharge", "299", "Unlimited calls, 1.5 GB/day", "28 days"},
            {"1", "*", "Full Talktime", "200", "Full talktime Rs 200", "Unlimited"},
            {"1", "*", "3G Data", "58", "3 GB data", "Existing pack"},
            {"1", "*", "4G Data", "359", "2 GB/day 4G data, unlimited calls", "28 days"},
            {"1", "KA,TN", "4G Data", "549", "3 GB/day 4G data, unlimited calls", "56 days"},
            {"2", "*", "Top up", "10", "Talktime Rs 7.47", "Unlimited"},
            {"2", "*", "2G Data", "61", "6 GB data", "Existing pack"},
            {"2", "*", "Special Recharge", "239", "Unlimited calls, 1.5 GB/day, 100 SMS/day", "28 days"},
            {"2", "*", "Full Talktime", "150", "Full talktime Rs 150", "Unlimited"},
            {"2", "*", "3G Data", "25", "2 GB data", "Existing pack"},
            {"2", "*", "4G Data", "299", "2 GB/day, unlimited calls", "28 days"},
            {"2", "MB,WB", "4G Data", "666", "1.5 GB/day, unlimited calls", "84 days"},
            {"3", "*", "Top up", "50", "Talktime Rs 39.37", "Unlimited"},
            {"3", "*", "2G Data", "48", "2 GB data", "Existing pack"},
            {"3", "*", "Special Recharge", "199", "Unlimited calls, 1 GB/day", "18 days"},
            {"3", "*", "Full Talktime", "100", "Full talktime Rs 100", "Unlimited"},
            {"3", "*", "3G Data", "19", "1 GB data", "1 day"},
            {"3", "DL,UE", "4G Data", "319", "2 GB/day, weekend data rollover", "30 days"},
            {"4", "*", "Top up", "20", "Talktime Rs 15.00", "Unlimited"},
            {"4", "*", "2G Data", "56", "10 GB data", "10 days"},
            {"4", "*", "Special Recharge", "107", "200 minutes, 3 GB data", "35 days"},
            {"4", "*", "Full Talktime", "110", "Full talktime Rs 110", "Unlimited"},
            {"4", "*", "3G Data", "97", "2 GB/day", "15 days"},
            {"4", "KA,TN,WB", "4G Data", "187", "2 GB/day 4G, unlimited calls", "28 days"},
    };

    static final Biller[] BILLERS = {
            new Biller("55", "BSES Rajdhani", "ELC", 50),
            new Biller("56", "Tata Power Mumbai", "ELC", 40),
            new Biller("57", "BESCOM Bengaluru", "ELC", -100),
            new Biller("61", "Indraprastha Gas", "GAS", 60),
            new Biller("62", "Mahanagar Gas", "GAS", 50),
            new Biller("71", "Delhi Jal Board", "WATER", 30),
            new Biller("72", "BWSSB Bengaluru", "WATER", -50),
    };

    /** Every other consumer number of a biller has no bill due. */
    static final Bill[] BILLS = {
            new Bill("55", "100200300", "B55-88123", "A KUMAR", "1234.00", 6),
            new Bill("55", "100200301", "B55-88124", "S GUPTA", "640.50", 12),
            new Bill("56", "200300400", "B56-10021", "R IYER", "2150.00", 4),
            new Bill("56", "200300401", "B56-10022", "M DESAI", "389.00", 9),
            new Bill("57", "300400500", "B57-55501", "K RAO", "910.00", 3),
            new Bill("61", "500600700", "B61-20001", "P SHARMA", "455.00", 5),
            new Bill("62", "510600700", "B62-30011", "N PATIL", "712.25", 8),
            new Bill("71", "700800900", "B71-40041", "V SINGH", "300.00", 10),
            new Bill("72", "710800900", "B72-50052", "L REDDY", "540.00", 2),
    };

    static final Bank[] BANKS = {
            new Bank("SBIN", "STATE BANK OF INDIA", "SBIN0000001"),
            new Bank("HDFC", "HDFC BANK", "HDFC0000001"),
            new Bank("ICIC", "ICICI BANK", "ICIC0000001"),
            new Bank("UTIB", "AXIS BANK", "UTIB0000001"),
            new Bank("KKBK", "KOTAK MAHINDRA BANK", "KKBK0000001"),
            new Bank("PUNB", "PUNJAB NATIONAL BANK", null),
            new Bank("BARB", "BANK OF BARODA", null),
            new Bank("CNRB", "CANARA BANK", null),
    };

    /** pack_id, pack_name. */
    static final String[][] PACKAGES = {{"1", "Basic"}, {"2", "Silver"}, {"3", "Gold"}, {"4", "Platinum"}};

    static final List<Stock> STOCK = new ArrayList<>(List.of(
            new Stock("101", "Mi", "Power Bank 3i", "Black", "10000 mAh, 18W fast charging", 899, 12, "mi_pb3i_1.jpg", "mi_pb3i_2.jpg"),
            new Stock("102", "Ambrane", "Stylo 20K", "White", "20000 mAh, USB-C PD", 1299, 5, "ambrane_stylo_1.jpg"),
            new Stock("103", "boAt", "Rockerz 255", "Blue", "Bluetooth 5.0 neckband, 10 h playback", 999, 8, "boat_255_1.jpg", "boat_255_2.jpg", "boat_255_3.jpg"),
            new Stock("104", "JBL", "C100SI", "Black", "Wired earphones with mic, 3.5 mm", 599, 0, "jbl_c100_1.jpg"),
            new Stock("105", "Samsung", "25W Travel Adapter", "White", "USB-C, 25 W super fast charging", 1099, 20, "sam_25w_1.jpg"),
            new Stock("106", "Portronics", "Konnect L", "Grey", "1.2 m USB-C to USB-C cable", 249, 30, "portronics_kl_1.jpg"),
            new Stock("107", "Realme", "Buds Wireless 2", "Yellow", "ANC neckband, 22 h playback", 1799, 6, "realme_bw2_1.jpg", "realme_bw2_2.jpg"),
            new Stock("108", "Spigen", "Tempered Glass", "Clear", "9H screen guard, universal 6.5 inch", 199, 40, "spigen_tg_1.jpg"),
            new Stock("109", "Zebronics", "Car Charger ZEB-CC2", "Black", "Dual USB, 3.1 A", 349, 15, "zeb_cc2_1.jpg"),
            new Stock("110", "Sandisk", "Ultra 64 GB", "Grey", "microSDXC UHS-I, 140 MB/s", 599, 25, "sandisk_64_1.jpg"),
            new Stock("111", "Noise", "ColorFit Pulse", "Black", "1.4 inch smart watch, SpO2", 1999, 3, "noise_pulse_1.jpg", "noise_pulse_2.jpg"),
            new Stock("112", "Mi", "Selfie Stick Tripod", "Black", "Bluetooth remote, 3 legs", 1099, 7, "mi_tripod_1.jpg")));

    static Operator operator(String id) {
        for (Operator o : OPERATORS) if (o.id.equals(id)) return o;
        return null;
    }

    static boolean circle(String code) {
        for (String[] c : CIRCLES) if (c[1].equals(code)) return true;
        return false;
    }

    static Biller biller(String id) {
        for (Biller b : BILLERS) if (b.id.equals(id)) return b;
        return null;
    }

    static Bill bill(String billerId, String consumer) {
        for (Bill b : BILLS) if (b.billerId.equals(billerId) && b.consumer.equals(consumer)) return b;
        return null;
    }

    /** The bank an IFSC belongs to: its first four letters are the bank code. */
    static Bank bankOf(String ifsc) {
        for (Bank b : BANKS) if (ifsc.startsWith(b.code)) return b;
        return null;
    }

    static boolean pack(String id) {
        for (String[] p : PACKAGES) if (p[0].equals(id)) return true;
        return false;
    }

    static Stock stock(String id) {
        for (Stock s : STOCK) if (s.id.equals(id)) return s;
        return null;
    }

    private Catalogue() {
    }
}
