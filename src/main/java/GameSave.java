/*
 * Keeps one saved-game record in a device record store, holding a state byte, total score, level,
 * lives and two sound flags. The constructor sets defaults and tries load(). If that fails, it
 * writes the defaults as a new record and remembers its ID. save() then overwrites that record in
 * place. The constructor, load() and save() must all use the same field order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameSave {
	private String storeName;

	/**
	 * ID of the record that save() overwrites. load() sets it when a record is read, and the
	 * constructor sets it when it creates the first record.
	 */
	private int recordId;

	/**
	 * The constructor starts this at 0 and save() always writes 1, so reading back 1 means save()
	 * has run at least once.
	 */
	public byte state;

	public int totalScore;

	private int level;

	private int lives;

	public boolean soundOn, musicOn;

	public GameSave() {
		state = 0;
		totalScore = 0;
		level = 1;
		lives = 0;
		soundOn = false;
		musicOn = true;
		storeName = "wthd.dat";

		// No readable record was found, so a record holding the defaults above is created, giving
		// save() an existing ID to overwrite.
		if (!load()) {
			RecordStore rs = null;
			int recordId = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				rs = RecordStore.openRecordStore(storeName, true);
			} catch (RecordStoreException rse) {

				System.out.println(rse);
				rse.printStackTrace();

			}

			try {
				// getNextRecordID gives the ID that the following addRecord will assign, so it is
				// read before the record is added.
				recordId = rs.getNextRecordID();
			} catch (RecordStoreException rse) {

				System.out.println(rse);
				rse.printStackTrace();

			}
			this.recordId = recordId;
			try {
				// Byte, three ints, two booleans: load() reads them back in exactly this order, so
				// any new field has to be added at the same place in all three methods.
				dos.writeByte(state);
				dos.writeInt(totalScore);
				dos.writeInt(level);
				dos.writeInt(lives);
				dos.writeBoolean(soundOn);
				dos.writeBoolean(musicOn);
				dos.flush();
			} catch (IOException ioe) {
				System.out.println(ioe);
				ioe.printStackTrace();
			}

			byte[] dataBuf = baos.toByteArray();

			try {
				rs.addRecord(dataBuf, 0, dataBuf.length);
				baos.reset();
			} catch (RecordStoreException rse) {
				System.out.println(rse);
				rse.printStackTrace();

			} // end catch

			try {
				rs.closeRecordStore();
			} catch (RecordStoreException rse) {
				System.out.println(rse);
				rse.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only if the store opened, held at least one record and every record was read in
	 * full. With several records, the fields and recordId end up holding the last one enumerated.
	 * The store is closed before returning in every path.
	 */
	private boolean load() {
		RecordStore rs = null;
		RecordEnumeration re = null;
		boolean success = true;

		int rc = 0;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();
			success = false;

		}
		try {
			rc = rs.getNumRecords();
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();

		}
		// An empty store counts as a failed load, which makes the constructor write the default
		// record.
		if (rc > 0) {
			try {
				re = rs.enumerateRecords(null, null, false);
			} catch (RecordStoreException rse) {

				System.out.println(rse);
				rse.printStackTrace();
				success = false;

			}

			try {

				while (re.hasNextElement()) {
					int id;

					id = re.nextRecordId();

					ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(id));
					DataInputStream dis = new DataInputStream(bais);

					try {
						recordId = id;
						state = dis.readByte();
						totalScore = dis.readInt();
						level = dis.readInt();
						lives = dis.readInt();
						soundOn = dis.readBoolean();
						musicOn = dis.readBoolean();

					} catch (EOFException eof) {
						System.out.println(eof);
						eof.printStackTrace();
						success = false;
					}

				}

			} catch (RecordStoreException rse) {
				System.out.println(rse);
				rse.printStackTrace();
				success = false;
			} catch (IOException ioe) {
				System.out.println(ioe);
				ioe.printStackTrace();
				success = false;
			} // end catch
		} else {
			success = false;

		}

		try {
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
			success = false;
		}

		return success;
	}

	/**
	 * Rewrites the record named by recordId using setRecord instead of adding a new one, forcing
	 * the state byte to 1 first.
	 */
	public final void save() {
		RecordStore rs = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			rs = RecordStore.openRecordStore(storeName, true);
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();

		}

		try {
			state = 1;
			dos.writeByte(state);
			dos.writeInt(totalScore);
			dos.writeInt(level);
			dos.writeInt(lives);
			dos.writeBoolean(soundOn);
			dos.writeBoolean(musicOn);

			dos.flush();
		} catch (IOException ioe) {
			System.out.println(ioe);
			ioe.printStackTrace();

		}

		byte[] dataBuf = baos.toByteArray();

		try {
			rs.setRecord(recordId, dataBuf, 0, dataBuf.length);

			baos.reset();
		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();

		} // end catch

		try {
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
		}
	}

}
