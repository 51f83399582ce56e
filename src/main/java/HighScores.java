import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The five best scores and, in slot 5, the incoming one, kept in one record of the handset's
 * record store so they last between runs.
 */
final class HighScores {

    /**
     * Six slots: the five best, highest first, and slot 5 for the incoming score, which the next
     * save sorts into place.
     */
    static String[] names = { "", "", "", "", "", "" };
    static int[] scores = new int[6];

    static void load() {
        load(names, scores);
    }

    /**
     * Fills the given arrays from the record store; with nothing stored yet every name is empty
     * and every score 0.
     */
    static void load(String[] names, int[] scores) {
        // Cleared first, so with no record, or a read that fails part way, every slot not read
        // stays "" and 0.
        for (int i = 0; i < names.length; i++) {
            names[i] = "";
            scores[i] = 0;
        }
        try {
            RecordStore store = RecordStore.openRecordStore("HighScores", true);
            // Only record 1 is used: the first save adds it, and record IDs in a new store start
            // at 1.
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                // One UTF name and one int per slot, in the order save writes them. A shorter
                // record ends in an EOFException, which is caught below.
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A failure is only printed, and the caller keeps the cleared or partly read arrays.
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Sorts, then writes all six slots, so slot 5 always ends holding the lowest.
     */
    static void save(String[] names, int[] scores) {
        // Sorts the caller's own arrays in place, so the caller sees the new order too.
        sort(names, scores);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("HighScores", true);
            // The first save adds the record; every later save overwrites it.
            if (store.getNumRecords() == 0)
                store.addRecord(record, 0, record.length);
            else
                store.setRecord(1, record, 0, record.length);
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    // Highest score first; each name moves with its score, and equal scores keep their order.
    static void sort(String[] names, int[] scores) {
        for (int i = 1; i < scores.length; i++) {
            // Insertion sort. The strict > never swaps equal scores, so an earlier entry stays
            // ahead of a tie. Example: 50, 40, 30, 20, 10, 45 becomes 50, 45, 40, 30, 20, 10.
            for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
                int score = scores[j];
                scores[j] = scores[j - 1];
                scores[j - 1] = score;
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
            }
        }
    }
}
