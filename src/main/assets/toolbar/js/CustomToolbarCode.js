// Custom code for the KioWare toolbar. The app copies this file to UserData/CustomToolbarCode.js
// on first start; define window.OnCustomToolbarLoaded(settings) here to change the toolbar.
