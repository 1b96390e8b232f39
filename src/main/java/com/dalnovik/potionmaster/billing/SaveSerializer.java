/*
 * Converts a PlayerProfile to and from bytes with Java object serialization. Both methods log and
 * swallow any exception and return null instead, so callers must handle a null profile or a null
 * byte array.
 */
package com.dalnovik.potionmaster.billing;

import com.dalnovik.potionmaster.brewing.PlayerProfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SaveSerializer {
	public static PlayerProfile deserialize(byte[] buffer) {
		PlayerProfile profile = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
			ObjectInput in = new ObjectInputStream(bis);

			// If the stream holds an object of another type, the cast throws and null is returned.
			profile = (PlayerProfile) in.readObject();
		} catch (Exception err) {
			err.printStackTrace();
		}
		return profile;
	}

	public static byte[] serialize(PlayerProfile profile) {
		byte[] serializedProfile = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(profile);
			serializedProfile = bos.toByteArray();
			// Prints the size of every serialized save to standard output.
			System.out.println("Save Length: " + serializedProfile.length);

		} catch (Exception err) {
			err.printStackTrace();
		}
		return serializedProfile;
	}
}
