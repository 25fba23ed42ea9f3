/*
 * Holds a user's id, login, stored password and role as a serializable bean whose text form is the
 * login, and turns passwords into salted PBKDF2 strings and checks them against such strings. The
 * setters keep values as given; hashing happens only through the static methods.
 */
package negocio;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Usuario implements Serializable {

	private int idUsuario;
	private String login;
	private String password;
	private String rol;

	public Usuario() {
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}

	@Override
	public String toString() {
		return login;
	}

	/** Lo que se guarda de una contraseña: "sal:resumen" PBKDF2, en Base64, con una sal nueva. */
	public static String cifrar(String password) {
		// Sixteen random bytes of salt, so the same password gives a different stored string on
		// each call.
		byte[] sal = new byte[16];
		new SecureRandom().nextBytes(sal);
		return cifrar(password, sal);
	}

	/** Si la contraseña es la que se guardó cifrada. */
	public static boolean comprobar(String password, String guardada) {
		if (guardada == null || guardada.indexOf(':') < 0)
			return false;
		// The salt is the Base64 text before the first colon; a value without a colon has already
		// returned false above.
		byte[] sal = Base64.getDecoder().decode(guardada.substring(0, guardada.indexOf(':')));
		// Rehashing with the stored salt rebuilds the whole "sal:resumen" text, and
		// MessageDigest.isEqual compares it without stopping at the first different byte.
		return MessageDigest.isEqual(cifrar(password, sal).getBytes(), guardada.getBytes());
	}

	private static String cifrar(String password, byte[] sal) {
		try {
			// 65536 iterations and a 256-bit key give a 32-byte digest; with the 16-byte salt the
			// result is 24 Base64 characters, a colon and 44 more, 69 in all.
			byte[] resumen = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(password.toCharArray(), sal, 65536, 256)).getEncoded();
			return Base64.getEncoder().encodeToString(sal) + ":" + Base64.getEncoder().encodeToString(resumen);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

}
