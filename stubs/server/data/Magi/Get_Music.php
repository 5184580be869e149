{"success":1,"data_music_online":[
{"id":"1","name":"Happy Day","link":"happy_day.mp3","author":"Stand-in","duration":"0:04","icon":"happy_day.png"}
]}
