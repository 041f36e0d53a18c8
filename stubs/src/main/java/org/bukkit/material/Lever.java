package org.bukkit.material;

/** Stand-in for the Bukkit API: a lever's data byte, whose bit 8 is the powered bit. */
public class Lever {

	private byte data;

	public Lever(byte data) {
		this.data = data;
	}

	public boolean isPowered() {
		return (data & 0x8) != 0;
	}

	public void setPowered(boolean powered) {
		data = (byte) (powered ? data | 0x8 : data & ~0x8);
	}

	public byte getData() {
		return data;
	}
}
