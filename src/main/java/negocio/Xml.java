package negocio;
// PROVISIONAL: to be replaced by the XML helper
public class Xml {
	public static void ValidaXMLcontraXSD(String xml, String xsd) throws Exception { throw new UnsupportedOperationException(); }
	public void generateXML2(String driver, String url, String usuario, String password, String esquema, String fichero) throws Exception { throw new UnsupportedOperationException(); }
	public boolean createData(String driver, String url, String usuario, String password, String fichero) { throw new UnsupportedOperationException(); }
	public void generateXML(String driver, String url, String usuario, String password, String esquema, String fichero, Plantilla plantilla) throws java.sql.SQLException { throw new UnsupportedOperationException(); }
}
