package negocio;
// PROVISIONAL: to be replaced by the XML helper
public class claseXML {
	public void GenerarXML(Plantilla plantilla, Proyecto proyecto, String fichero, boolean modoPlantilla) throws Exception { throw new UnsupportedOperationException(); }
	public boolean CrearXML(String fichero, Plantilla marco, boolean modoPlantilla, interfaz.Principal ventana) throws Exception { throw new UnsupportedOperationException(); }
}
