/*
 * Sample return-check XML with one RueckgabeEinzelpruefung per case, each labeled by an XML
 * comment: OK, justified and unjustified BegruendbareAbweichung, Manuell and Abweichung.
 * Pruefergebnis values are TestResultType names, which the converter's valueOf needs to match
 * exactly. Ignoriert and the RueckkehranweisungBefolgt key do not appear.
 */
package de.obrebex.app.returncheck

/**
 * Through filterAndSortIndividualCheck the OK ZuendungAus entry is dropped, and with no
 * RueckkehranweisungBefolgt key the list is not cut down. Reifendruck and Sperrung rank 0 and keep
 * that order, Kruemelcheck ranks 1, and TuerenZu, carrying a Begruendung, ranks 2 if that is read
 * as the reason. Sperrung and Kruemelcheck have no result texts, so the adapter shows their
 * Anweisung. The embedded newlines and indentation are whitespace within the markup.
 */
val RETURNCHECK_MOCK_XML =
    "<Rueckgabepruefung BuchId=\"11\" IstGesamtergebnisOK=\"0\">\n" +
            "        <!-- OK-Fall  -->\n" +
            "        <RueckgabeEinzelpruefung\n" +
            "            Pruefschluessel=\"ZuendungAus\" \n" +
            "            Pruefergebnis=\"OK\"\n" +
            "            Ueberschrift=\"Zündung\" \n" +
            "            ErgebnisBeiErfuellung=\"Die Zündung ist aus\" \n" +
            "            ErgebnisBeiAbweichung=\"Die Zündung ist noch an\" \n" +
            "            Anweisung=\"Bitte schalten Sie die Zündung aus.\" \n" +
            "        />\n" +
            "        <!-- Begründbare Abweichung begründet  -->\n" +
            "        <RueckgabeEinzelpruefung\n" +
            "            Pruefschluessel=\"TuerenZu\" \n" +
            "            Pruefergebnis=\"BegruendbareAbweichung\" \n" +
            "            Ueberschrift=\"Türen\" \n" +
            "            ErgebnisBeiErfuellung=\"Alle Türen und die Heckklappe sind geschlossen\" \n" +
            "            ErgebnisBeiAbweichung=\"Eine oder mehrere Türen sind noch geöffnet\" \n" +
            "            Anweisung=\"Bitte schließen Sie alle Türen und die Heckklappe.\" \n" +
            "            Begruendung=\"Die Beifahrertür ist verzogen und schließt nicht richtig.\" \n" +
            "        />\n" +
            "        <!-- Begründbare Abweichung NICHT begründet  -->\n" +
            "        <RueckgabeEinzelpruefung\n" +
            "            Pruefschluessel=\"Reifendruck\" \n" +
            "            Pruefergebnis=\"BegruendbareAbweichung\" \n" +
            "            Ueberschrift=\"Reifendruck\" \n" +
            "            ErgebnisBeiErfuellung=\"Der Reifendruck ist OK\" \n" +
            "            ErgebnisBeiAbweichung=\"Der Reifendruck ist nicht OK\" \n" +
            "            Anweisung=\"Bitte pumpen Sie die Reifen auf\" \n" +
            "        />\n" +
            "        <!-- Manuelle Prüfung, nur Anzeige -->\n" +
            "        <RueckgabeEinzelpruefung\n" +
            "            Pruefschluessel=\"Kruemelcheck\" \n" +
            "            Pruefergebnis=\"Manuell\" \n" +
            "            Ueberschrift=\"Krümelentfernung\" \n" +
            "            Anweisung=\"Bitte prüfen Sie die Sitze auf Krümelrückstände und entfernen diese falls notwendig.\" \n" +
            "        />\n" +
            "        <!-- Abweichung, die vom Kunden nicht behoben werden kann -->\n" +
            "        <RueckgabeEinzelpruefung\n" +
            "            Pruefschluessel=\"Sperrung\" \n" +
            "            Pruefergebnis=\"Abweichung\" \n" +
            "            Ueberschrift=\"Wagen gesperrt\" \n" +
            "            Anweisung=\"Das Fahrzeug ist gesperrt worden. Bitte melden Sie sich bei der Buchungszentrale.\" \n" +
            "        />\n" +
            "    </Rueckgabepruefung>"
